// Stand-in for WebObjects' com.webobjects.foundation.NSNumberFormatter: formats numbers with a
// java.text.DecimalFormat pattern ("#,##0.00 €;-#,##0.00") and parses text back to a BigDecimal with the
// pattern's number of decimals. A localized pattern uses French separators (grouping ' ', decimal ',').
package com.webobjects.foundation;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class NSNumberFormatter extends Format {

	private final DecimalFormat format;

	public NSNumberFormatter(String pattern) {
		format = new DecimalFormat(pattern, symbols(false));
	}

	/** True: formats with French separators; false: with ',' grouping and '.' decimals. */
	public void setLocalizesPattern(boolean localizes) {
		format.setDecimalFormatSymbols(symbols(localizes));
	}

	private static DecimalFormatSymbols symbols(boolean french) {
		DecimalFormatSymbols s = new DecimalFormatSymbols();
		s.setGroupingSeparator(french ? ' ' : ',');
		s.setDecimalSeparator(french ? ',' : '.');
		s.setMinusSign('-');
		return s;
	}

	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		if (obj != null) {
			format.format(obj, toAppendTo, pos);
		}
		return toAppendTo;
	}

	/**
	 * Reads an amount with or without the currency sign and grouping spaces, with '.' or ',' as
	 * decimal separator; gives a BigDecimal rounded to the pattern's decimals, or null (error index
	 * set) when the text is not a number.
	 */
	public Object parseObject(String source, ParsePosition pos) {
		int start = pos.getIndex();
		String s = source == null ? "" : source.substring(start).replaceAll("[\\s\u00a0\u20ac]", "");
		int dec = Math.max(s.lastIndexOf(','), s.lastIndexOf('.'));
		if (dec >= 0) {
			s = s.substring(0, dec).replaceAll("[,.]", "") + "." + s.substring(dec + 1);
		}
		if (!s.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
			pos.setErrorIndex(start);
			return null;
		}
		pos.setIndex(source.length());
		return new BigDecimal(s).setScale(format.getMaximumFractionDigits(), BigDecimal.ROUND_HALF_UP);
	}
}
