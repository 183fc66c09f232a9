// Stand-in for WebObjects' com.webobjects.foundation.NSArray: an immutable list with key-value coding
// mapped over its elements and the @count and @sum operators.
package com.webobjects.foundation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class NSArray implements NSKeyValueCodingAdditions {

	protected final List list;

	public NSArray() {
		list = new ArrayList();
	}

	public NSArray(Object object) {
		this();
		if (object == null) {
			throw new IllegalArgumentException("Attempt to insert null into an NSArray");
		}
		list.add(object);
	}

	public NSArray(Object[] objects) {
		this();
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] != null) {
				list.add(objects[i]);
			}
		}
	}

	/** A copy of the given collection, in its order. */
	public NSArray(java.util.Collection objects) {
		list = new ArrayList(objects);
	}

	public int count() {
		return list.size();
	}

	public Object objectAtIndex(int index) {
		return list.get(index);
	}

	/** The last element, or null when the array is empty. */
	public Object lastObject() {
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	public boolean containsObject(Object o) {
		return list.contains(o);
	}

	public Enumeration objectEnumerator() {
		return Collections.enumeration(new ArrayList(list));
	}

	public NSArray immutableClone() {
		return new NSArray(list);
	}

	public NSMutableArray mutableClone() {
		return new NSMutableArray(list);
	}

	/** A read-only view of the elements. */
	public List vector() {
		return Collections.unmodifiableList(list);
	}

	/**
	 * "@count" gives the number of elements, "@sum.key" the BigDecimal sum of the key over the
	 * elements; any other key gives the array of the elements' values (NullValue for null).
	 */
	public Object valueForKey(String key) {
		return valueForKeyPath(key);
	}

	public Object valueForKeyPath(String path) {
		if (path.startsWith("@")) {
			int dot = path.indexOf('.');
			String operator = dot < 0 ? path : path.substring(0, dot);
			if (operator.equals("@count")) {
				return Integer.valueOf(count());
			}
			if (operator.equals("@sum")) {
				BigDecimal sum = BigDecimal.ZERO;
				for (int i = 0; i < list.size(); i++) {
					Object v = NSKeyValueCodingAdditions.Utility.valueForKeyPath(list.get(i), path.substring(dot + 1));
					if (v instanceof Number) {
						sum = sum.add(v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(v.toString()));
					}
				}
				return sum;
			}
			throw new IllegalArgumentException("Unknown array operator " + operator);
		}
		NSMutableArray values = new NSMutableArray();
		for (int i = 0; i < list.size(); i++) {
			Object v = NSKeyValueCodingAdditions.Utility.valueForKeyPath(list.get(i), path);
			values.addObject(v == null ? NSKeyValueCoding.NullValue : v);
		}
		return values;
	}

	/** Sets the value on every element. */
	public void takeValueForKey(Object value, String key) {
		for (int i = 0; i < list.size(); i++) {
			NSKeyValueCoding.Utility.takeValueForKey(list.get(i), value, key);
		}
	}

	public boolean equals(Object o) {
		return o instanceof NSArray && ((NSArray) o).list.equals(list);
	}

	public int hashCode() {
		return list.hashCode();
	}

	public String toString() {
		return list.toString();
	}
}
