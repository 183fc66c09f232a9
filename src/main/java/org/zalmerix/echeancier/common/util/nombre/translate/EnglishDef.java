package org.zalmerix.echeancier.common.util.nombre.translate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * English (language 1) in British usage (country 3): "one hundred and one", billion for a thousand
 * millions. Mode 2 joins all words by hyphens.
 */
public class EnglishDef implements LanguageDef {

	/** The numbers said in one word, and their words. */
	private static final long[] VALUES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
		17, 18, 19, 20, 30, 40, 50, 60, 70, 80, 90, 100, 1000, 1000000, 1000000000};
	private static final String[] WORDS = {"zero", "one", "two", "three", "four", "five", "six",
		"seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen",
		"sixteen", "seventeen", "eighteen", "nineteen", "twenty", "thirty", "forty", "fifty", "sixty",
		"seventy", "eighty", "ninety", "hundred", "thousand", "million", "billion"};

	/** Every word a number may contain, with its value: ordinals and "and" (0). */
	private static final Map READ = new HashMap();

	static {
		for (int i = 0; i < VALUES.length; i++) {
			READ.put(WORDS[i], Long.valueOf(VALUES[i]));
			READ.put(ordinal(WORDS[i]), Long.valueOf(VALUES[i]));
		}
		READ.put("and", Long.valueOf(0));
	}

	public int getLanguage() {
		return 1;
	}

	public int[] getCountries() {
		return new int[] {3};
	}

	public Vocab getVocab() {
		return new Vocab(new String[] {"French", "English"},
			new String[] {"France", "Belgium", "Switzerland", "United Kingdom"},
			new String[] {"Cardinal", "Ordinal", "Hyphenated"},
			new String[] {"Translate", "Reset", "Import"});
	}

	/**
	 * Billions, millions, thousands and units, each group of three digits as hundreds, tens and
	 * units; every unit word has its factor: one hundred, one thousand.
	 */
	public Tree ofLong(int country, int mode, long l) {
		if (l == 0)
			return new Tree(0);
		List terms = new ArrayList();
		for (long unit = 1000000000; unit >= 1000; unit /= 1000)
			if (l / unit % 1000 > 0)
				terms.add(Tree.product(group(l / unit % 1000), unit));
		if (l % 1000 > 0)
			terms.add(group(l % 1000));
		return Tree.sum(terms);
	}

	private Tree group(long n) {
		List terms = new ArrayList();
		if (n >= 100)
			terms.add(Tree.product(new Tree(n / 100), 100));
		long rest = n % 100;
		if (rest < 20 && rest > 0)
			terms.add(new Tree(rest));
		else if (rest >= 20) {
			terms.add(new Tree(rest / 10 * 10));
			if (rest % 10 > 0)
				terms.add(new Tree(rest % 10));
		}
		return Tree.sum(terms);
	}

	public Tree ofLetters(String word) {
		return Nombre.read(this, READ, word);
	}

	/**
	 * "and" between hundreds or more and a rest below one hundred, hyphens between tens and units.
	 */
	public String toLetters(int country, int mode, Tree tr) {
		StringBuffer sb = new StringBuffer();
		write(tr, sb);
		String s = sb.toString();
		if (mode == 1) {
			int k = Math.max(s.lastIndexOf(' '), s.lastIndexOf('-')) + 1;
			s = s.substring(0, k) + ordinal(s.substring(k));
		}
		return mode == 2 ? s.replace(' ', '-') : s;
	}

	private void write(Tree tr, StringBuffer sb) {
		if (tr.op == 0)
			sb.append(word(tr.value));
		else if (tr.op == '*') {
			write(tr.parts[0], sb);
			sb.append(' ').append(word(tr.parts[1].value));
		} else
			for (int i = 0; i < tr.parts.length; i++) {
				if (i > 0) {
					Tree a = tr.parts[i - 1], b = tr.parts[i];
					if (a.value >= 100 && b.value < 100)
						sb.append(" and ");
					else if (a.value >= 20 && a.value < 100)
						sb.append('-');
					else
						sb.append(' ');
				}
				write(tr.parts[i], sb);
			}
	}

	private static String word(long value) {
		int i = 0;
		while (VALUES[i] != value)
			i++;
		return WORDS[i];
	}

	/**
	 * The ordinal of a word: first, second, third, fifth, eighth, ninth, twelfth, twentieth,
	 * otherwise "th" added.
	 */
	private static String ordinal(String w) {
		String[] special = {"one", "first", "two", "second", "three", "third", "five", "fifth",
			"eight", "eighth", "nine", "ninth", "twelve", "twelfth"};
		for (int i = 0; i < special.length; i += 2)
			if (special[i].equals(w))
				return special[i + 1];
		return w.endsWith("y") ? w.substring(0, w.length() - 1) + "ieth" : w + "th";
	}
}
