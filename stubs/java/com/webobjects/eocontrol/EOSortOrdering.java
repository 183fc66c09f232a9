// Stand-in for WebObjects' com.webobjects.eocontrol.EOSortOrdering: sorts objects by a key path, ascending.
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSKeyValueCodingAdditions;

import java.util.ArrayList;
import java.util.List;

public class EOSortOrdering {

	/** The ascending selector (WebObjects: an NSSelector). */
	public static final Object CompareAscending = "compareAscending";

	private final String key;

	private EOSortOrdering(String key) {
		this.key = key;
	}

	/** An ordering on the key path; only CompareAscending is used. */
	public static EOSortOrdering sortOrderingWithKey(String key, Object selector) {
		return new EOSortOrdering(key);
	}

	/** A new array sorted by the orderings, the first deciding first (nulls first); the sort is stable. */
	public static NSArray sortedArrayUsingKeyOrderArray(NSArray array, NSArray sortOrderings) {
		List list = new ArrayList(array.vector());
		if (sortOrderings != null) {
			list.sort((a, b) -> {
				for (int i = 0; i < sortOrderings.count(); i++) {
					String key = ((EOSortOrdering) sortOrderings.objectAtIndex(i)).key;
					int c = EOQualifier.compare(value(a, key), value(b, key));
					if (c != 0) {
						return c;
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
