// Stand-in for WebObjects' com.webobjects.foundation.NSKeyValueCodingAdditions: key paths ("a.b.c")
// on top of key-value coding.
package com.webobjects.foundation;

public interface NSKeyValueCodingAdditions extends NSKeyValueCoding {

	public Object valueForKeyPath(String path);

	public static class Utility {

		/** Follows the path key by key; null as soon as a step gives null; an array maps the rest. */
		public static Object valueForKeyPath(Object o, String path) {
			if (o == null || o == NSKeyValueCoding.NullValue) {
				return null;
			}
			if (o instanceof NSArray) {
				return ((NSArray) o).valueForKeyPath(path);
			}
			int dot = path.indexOf('.');
			if (dot < 0) {
				return NSKeyValueCoding.Utility.valueForKey(o, path);
			}
			Object v = NSKeyValueCoding.Utility.valueForKey(o, path.substring(0, dot));
			return valueForKeyPath(v, path.substring(dot + 1));
		}
	}
}
