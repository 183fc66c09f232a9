// Stand-in for WebObjects' com.webobjects.foundation.NSMutableDictionary: a map with key-value coding.
package com.webobjects.foundation;

import java.util.HashMap;
import java.util.Map;

public class NSMutableDictionary implements NSKeyValueCoding {

	private final Map map = new HashMap();

	public Object objectForKey(Object key) {
		return map.get(key);
	}

	public void setObjectForKey(Object value, Object key) {
		map.put(key, value);
	}

	public Object valueForKey(String key) {
		return map.get(key);
	}

	/** A null value removes the key. */
	public void takeValueForKey(Object value, String key) {
		if (value == null) {
			map.remove(key);
		} else {
			map.put(key, value);
		}
	}

	public String toString() {
		return map.toString();
	}
}
