// Stand-in for WebObjects' com.webobjects.foundation.NSMutableArray: an NSArray that can be changed.
package com.webobjects.foundation;

import java.util.Collection;

public class NSMutableArray extends NSArray {

	public NSMutableArray() {
		super();
	}

	public NSMutableArray(Collection objects) {
		super(objects);
	}

	public void addObject(Object o) {
		if (o == null) {
			throw new IllegalArgumentException("Attempt to insert null into an NSMutableArray");
		}
		list.add(o);
	}

	public void addObjectsFromArray(NSArray array) {
		list.addAll(array.list);
	}

	/** Removes every occurrence of the object. */
	public void removeObject(Object o) {
		while (list.remove(o)) {
		}
	}

	public void removeAllObjects() {
		list.clear();
	}
}
