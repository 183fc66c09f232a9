// Stand-in for WebObjects' com.webobjects.eocontrol.EOKeyGlobalID: identifies a saved enterprise object by
// its entity and primary-key value.
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

public class EOKeyGlobalID {

	private final String entityName;
	private final Object[] keyValues;

	public EOKeyGlobalID(String entityName, Object[] keyValues) {
		this.entityName = entityName;
		this.keyValues = keyValues.clone();
	}

	public NSArray keyValuesArray() {
		return new NSArray(keyValues);
	}

	public boolean equals(Object o) {
		return o instanceof EOKeyGlobalID && ((EOKeyGlobalID) o).entityName.equals(entityName)
				&& java.util.Arrays.equals(((EOKeyGlobalID) o).keyValues, keyValues);
	}

	public int hashCode() {
		return entityName.hashCode() + java.util.Arrays.hashCode(keyValues);
	}

	public String toString() {
		return entityName + java.util.Arrays.toString(keyValues);
	}
}
