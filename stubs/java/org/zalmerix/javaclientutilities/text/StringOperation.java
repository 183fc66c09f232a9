// Stand-in for javaclientutilities' org.zalmerix.javaclientutilities.text.StringOperation: text helpers.
// Pattern form (for the qualifier of com.webobjects.eocontrol): makePatternForSearching(text, true)
// gives "*" + text + "*" with text unchanged; '*' stands for any run of characters when the pattern
// is compared with caseInsensitiveLike ("loyer" -> "*loyer*" finds "Loyer 2027").
package org.zalmerix.javaclientutilities.text;

public class StringOperation {

	/**
	 * Search pattern for text: "*text*" when contains is true, "text*" otherwise; null for null.
	 */
	public static String makePatternForSearching(String text, boolean contains) {
		if (text == null)
			return null;
		return (contains ? "*" : "") + text + "*";
	}

}
