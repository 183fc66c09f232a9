// Stand-in for WebObjects' com.webobjects.foundation.NSTimestampFormatter: formats and strictly parses
// NSTimestamps with strftime-like patterns (%d %m %Y %y %H %M %S %%).
package com.webobjects.foundation;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class NSTimestampFormatter extends Format {

	private final SimpleDateFormat format;

	public NSTimestampFormatter(String pattern) {
		StringBuffer java = new StringBuffer();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '%' && i + 1 < pattern.length()) {
				char f = pattern.charAt(++i);
				String p = f == 'd' ? "dd" : f == 'm' ? "MM" : f == 'Y' ? "yyyy" : f == 'y' ? "yy"
						: f == 'H' ? "HH" : f == 'M' ? "mm" : f == 'S' ? "ss" : f == '%' ? "'%'" : null;
				if (p == null) {
					throw new IllegalArgumentException("Unsupported conversion %" + f + " in " + pattern);
				}
				java.append(p);
			} else if (Character.isLetter(c) || c == '\'') {
				java.append('\'').append(c == '\'' ? "''" : String.valueOf(c)).append('\'');
			} else {
				java.append(c);
			}
		}
		format = new SimpleDateFormat(java.toString());
		format.setLenient(false);
	}

	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		if (obj != null) {
			format.format((Date) obj, toAppendTo, pos);
		}
		return toAppendTo;
	}

	/** The whole text read as a date in the default time zone; null (error index set) when it does not match. */
	public Object parseObject(String source, ParsePosition pos) {
		return parse(format, source, pos);
	}

	/** Like parseObject, reading the text as a UTC date. */
	public Object parseObjectInUTC(String source, ParsePosition pos) {
		SimpleDateFormat utc = (SimpleDateFormat) format.clone();
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		return parse(utc, source, pos);
	}

	private static Object parse(SimpleDateFormat f, String source, ParsePosition pos) {
		int start = pos.getIndex();
		Date d = source == null ? null : f.parse(source, pos);
		if (d == null || source.substring(pos.getIndex()).trim().length() > 0) {
			pos.setIndex(start);
			pos.setErrorIndex(start);
			return null;
		}
		pos.setIndex(source.length());
		return new NSTimestamp(d);
	}
}
