package org.zalmerix.echeancier.common.util.nombre.translate;

import java.util.HashMap;
import java.util.Map;

/**
 * A number from 0 to 999 999 999 999, given in digits or in words, written in the words of a
 * language, for one of its countries, in a mode: 0 cardinal, 1 ordinal, 2 cardinal with all its
 * words joined by hyphens.
 */
public class Nombre {

	static final long MAX = 999999999999L;
	static final int MODES = 3;

	/** The declared languages by their code. */
	private static final Map languages = new HashMap();

	private final LanguageDef def;
	private final int country;
	private final int mode;
	/** -1 for a text that is no number. */
	private final long value;
	private final Tree tree;

	/**
	 * Registers a language under its code, replacing the one declared before with that code.
	 */
	public static void declareLanguage(LanguageDef def) {
		languages.put(Integer.valueOf(def.getLanguage()), def);
	}

	/**
	 * @return The language declared under that code, or null.
	 */
	public static LanguageDef getLanguageDef(int language) {
		return (LanguageDef) languages.get(Integer.valueOf(language));
	}

	public Nombre(int language, int country, int mode, long value) {
		this.def = getLanguageDef(language);
		this.country = country;
		this.mode = mode;
		boolean valid = def != null && hasCountry(def, country) && mode >= 0 && mode < MODES && value >= 0 && value <= MAX;
		this.value = valid ? value : -1;
		this.tree = valid ? def.ofLong(country, mode, value) : null;
	}

	/**
	 * @param text Digits, or the words of the language as toLetters writes them in any of its
	 * countries and modes, whatever the case and the blanks between words.
	 */
	public Nombre(int language, int country, int mode, String text) {
		this(language, country, mode, valueOf(getLanguageDef(language), text.trim()));
	}

	private static boolean hasCountry(LanguageDef def, int country) {
		int[] countries = def.getCountries();
		for (int i = 0; i < countries.length; i++)
			if (countries[i] == country)
				return true;
		return false;
	}

	private static long valueOf(LanguageDef def, String text) {
		if (text.matches("[0-9]{1,12}"))
			return Long.parseLong(text);
		Tree tree = def == null ? null : def.ofLetters(text);
		return tree == null ? -1 : tree.value;
	}

	/**
	 * Reads words into the decomposition that they follow, or null when no country and mode of the
	 * language writes them so.
	 * 
	 * @param words The value of each word the language writes, "and" counting as 0.
	 */
	static Tree read(LanguageDef def, Map words, String text) {
		String s = text.trim().replaceAll("\\s+", " ").toLowerCase();
		if (s.length() == 0)
			return null;
		// Thousands and above close a group, "cent" multiplies the group, "quatre-vingt" is 4*20;
		// a word out of place gives a value whose writing differs and is refused below.
		long total = 0, group = 0, previous = -1;
		String[] w = s.split("[ -]");
		for (int i = 0; i < w.length; i++) {
			Long v = (Long) words.get(w[i]);
			if (v == null)
				return null;
			long n = v.longValue();
			if (n >= 1000) {
				total += Math.max(group, 1) * n;
				group = 0;
			} else if (n == 100)
				group = Math.max(group, 1) * n;
			else if (n == 20 && previous == 4)
				group += 76;
			else
				group += n;
			previous = n;
		}
		long value = total + group;
		if (value < 0 || value > MAX)
			return null;
		int[] countries = def.getCountries();
		for (int c = 0; c < countries.length; c++)
			for (int m = 0; m < MODES; m++) {
				Tree tree = def.ofLong(countries[c], m, value);
				if (def.toLetters(countries[c], m, tree).equals(s))
					return tree;
			}
		return null;
	}

	public boolean isValid() {
		return value >= 0;
	}

	public String toDigits() {
		return Long.toString(value);
	}

	/**
	 * The decomposition the words follow: 1000+9*100+4*20+1.
	 */
	public String toArith() {
		return tree.toString();
	}

	public String toLetters() {
		return def.toLetters(country, mode, tree);
	}
}
