// Stand-in for WebObjects' com.webobjects.eocontrol.EODataSource: supplies a display group with the
// objects of one entity from an editing context.
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

public class EODataSource {

	private EOEditingContext editingContext;
	private final String entityName;

	public EODataSource(EOEditingContext editingContext, String entityName) {
		this.editingContext = editingContext;
		this.entityName = entityName;
	}

	public EOEditingContext editingContext() {
		return editingContext;
	}

	public void setEditingContext(EOEditingContext editingContext) {
		this.editingContext = editingContext;
	}

	public String entityName() {
		return entityName;
	}

	/** Every object of the entity in the editing context. */
	public NSArray fetchObjects() {
		return editingContext.fetch(entityName, null, null);
	}
}
