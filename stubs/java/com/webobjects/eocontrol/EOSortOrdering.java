// Stand-in for WebObjects' com.webobjects.eocontrol.EOSortOrdering: sorts objects by a key path.
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSKeyValueCodingAdditions;

import java.util.ArrayList;
import java.util.List;

public class EOSortOrdering {

	/** Selectors (WebObjects: NSSelector). */
	public static final Object CompareAscending = "compareAscending";
	public static final Object CompareDescending = "compareDescending";

	private final String key;
	private final Object selector;

	public EOSortOrdering(String key, Object selector) {
		this.key = key;
		this.selector = selector;
	}

	public static EOSortOrdering sortOrderingWithKey(String key, Object selector) {
		return new EOSortOrdering(key, selector);
	}

	public String key() {
		return key;
	}

	public Object selector() {
		return selector;
	}

	/** A new array sorted by the orderings, the first deciding first; the sort is stable. */
	public static NSArray sortedArrayUsingKeyOrderArray(NSArray array, NSArray sortOrderings) {
		List list = new ArrayList(array.vector());
		if (sortOrderings != null) {
			list.sort((a, b) -> {
				for (int i = 0; i < sortOrderings.count(); i++) {
					EOSortOrdering s = (EOSortOrdering) sortOrderings.objectAtIndex(i);
					int c = EOQualifier.compare(value(a, s.key), value(b, s.key));
					if (c != 0) {
						return s.selector == CompareDescending ? -c : c;
					}
				}
				return 0;
			});
		}
		return new NSArray(list);
	}

	private static Object value(Object o, String key) {
		Object v = NSKeyValueCodingAdditions.Utility.valueForKeyPath(o, key);
		return v == NSKeyValueCoding.NullValue ? null : v;
	}
}
