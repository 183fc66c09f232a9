// Stand-in for WebObjects' com.webobjects.eocontrol.EOQualifier: a condition on enterprise objects, built
// from the formats "key op %@" and "key op nil" (op: = <> < <= > >= caseInsensitiveLike; key may be a key path).
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSKeyValueCodingAdditions;

import java.math.BigDecimal;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class EOQualifier {

	private static final Pattern FORMAT = Pattern.compile("\\s*([\\w.]+)\\s*(=|<>|<=|>=|<|>|caseInsensitiveLike)\\s*(%@|nil)\\s*");

	public abstract boolean evaluateWithObject(Object o);

	/**
	 * "key op %@" compares the key's value with the argument, "key op nil" with null. Numbers compare
	 * by value, enterprise objects by identity; caseInsensitiveLike matches a string against a pattern
	 * where '*' stands for any run of characters ("*loyer*").
	 */
	public static EOQualifier qualifierWithQualifierFormat(String format, NSArray arguments) {
		Matcher m = FORMAT.matcher(format);
		if (!m.matches()) {
			throw new IllegalArgumentException("Unsupported qualifier format: " + format);
		}
		Object value = m.group(3).equals("nil") ? null : arguments.objectAtIndex(0);
		return new KeyValue(m.group(1), m.group(2), value);
	}

	/** Compares two property values: nulls first, numbers by value, then natural order. */
	static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		if (a instanceof Number && b instanceof Number) {
			return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
		}
		if (a instanceof Date && b instanceof Date) {
			return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
		}
		return ((Comparable) a).compareTo(b);
	}

	static class KeyValue extends EOQualifier {
		private final String key;
		private final String operator;
		private final Object value;

		KeyValue(String key, String operator, Object value) {
			this.key = key;
			this.operator = operator;
			this.value = value == NSKeyValueCoding.NullValue ? null : value;
		}

		public boolean evaluateWithObject(Object o) {
			Object v = NSKeyValueCodingAdditions.Utility.valueForKeyPath(o, key);
			if (v == NSKeyValueCoding.NullValue) {
				v = null;
			}
			if (operator.equals("caseInsensitiveLike")) {
				String regex = ("\\Q" + value + "\\E").replace("*", "\\E.*\\Q");
				return v instanceof String && value != null && Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL).matcher((String) v).matches();
			}
			if (operator.equals("=")) {
				return equal(v);
			}
			if (operator.equals("<>")) {
				return !equal(v);
			}
			if (v == null || value == null) {
				return false;
			}
			int c = compare(v, value);
			return operator.equals("<") ? c < 0 : operator.equals("<=") ? c <= 0 : operator.equals(">") ? c > 0 : c >= 0;
		}

		private boolean equal(Object v) {
			if (v == null || value == null) {
				return v == value;
			}
			if (v instanceof EOGenericRecord || value instanceof EOGenericRecord) {
				return v == value || (v instanceof EOGenericRecord && value instanceof EOGenericRecord
						&& ((EOGenericRecord) v).globalID() != null && ((EOGenericRecord) v).globalID().equals(((EOGenericRecord) value).globalID()));
			}
			if (v instanceof Number && value instanceof Number || v instanceof Date && value instanceof Date) {
				return compare(v, value) == 0;
			}
			return v.equals(value);
		}

		public String toString() {
			return "(" + key + " " + operator + " " + value + ")";
		}
	}
}
