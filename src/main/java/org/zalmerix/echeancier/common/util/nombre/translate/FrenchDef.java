package org.zalmerix.echeancier.common.util.nombre.translate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * French (language 0) in France (country 0), Belgium (1) and Switzerland (2): 70 soixante-dix /
 * septante / septante, 80 quatre-vingts / quatre-vingts / huitante, 90 quatre-vingt-dix / nonante /
 * nonante. Mode 2 is the 1990 spelling, all words joined by hyphens.
 */
public class FrenchDef implements LanguageDef {

	static final int FRANCE = 0, BELGIQUE = 1, SUISSE = 2;

	/** The numbers said in one word, and their words. */
	private static final long[] VALUES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
		20, 30, 40, 50, 60, 70, 80, 90, 100, 1000, 1000000, 1000000000};
	private static final String[] WORDS = {"zéro", "un", "deux", "trois", "quatre", "cinq", "six",
		"sept", "huit", "neuf", "dix", "onze", "douze", "treize", "quatorze", "quinze", "seize",
		"vingt", "trente", "quarante", "cinquante", "soixante", "septante", "huitante", "nonante",
		"cent", "mille", "million", "milliard"};

	/** The words that take an "s" in the plural. */
	private static final String PLURALS = "vingt|cent|million|milliard";

	/** Every word a number may contain, with its value: plurals, ordinals and "et" (0). */
	private static final Map READ = new HashMap();

	static {
		for (int i = 0; i < VALUES.length; i++) {
			Long v = Long.valueOf(VALUES[i]);
			READ.put(WORDS[i], v);
			READ.put(ordinal(WORDS[i]), v);
			if (WORDS[i].matches(PLURALS))
				READ.put(WORDS[i] + "s", v);
		}
		READ.put("premier", Long.valueOf(1));
		READ.put("et", Long.valueOf(0));
	}

	public int getLanguage() {
		return 0;
	}

	public int[] getCountries() {
		return new int[] {FRANCE, BELGIQUE, SUISSE};
	}

	public Vocab getVocab() {
		return new Vocab(new String[] {"Français", "Anglais"},
			new String[] {"France", "Belgique", "Suisse", "Royaume-Uni"},
			new String[] {"Cardinal", "Ordinal", "Orthographe de 1990"},
			new String[] {"Traduire", "Effacer", "Importer"});
	}

	/**
	 * Milliards, millions, thousands and units, each group of three digits as hundreds and the
	 * rest; "mille" and "cent" alone stand for one thousand and one hundred.
	 */
	public Tree ofLong(int country, int mode, long l) {
		if (l == 0)
			return new Tree(0);
		List terms = new ArrayList();
		for (long unit = 1000000000; unit >= 1000; unit /= 1000) {
			long n = l / unit % 1000;
			if (n == 1 && unit == 1000)
				terms.add(new Tree(unit));
			else if (n > 0)
				terms.add(Tree.product(group(country, n), unit));
		}
		if (l % 1000 > 0)
			terms.add(group(country, l % 1000));
		return Tree.sum(terms);
	}

	private Tree group(int country, long n) {
		List terms = new ArrayList();
		if (n / 100 == 1)
			terms.add(new Tree(100));
		else if (n >= 100)
			terms.add(Tree.product(new Tree(n / 100), 100));
		if (n % 100 > 0)
			belowHundred(country, n % 100, terms);
		return Tree.sum(terms);
	}

	/**
	 * Adds the terms of 1 to 99: France counts 70 and 90 as 60+10 and 4*20+10, and 80 is 4*20
	 * outside Switzerland.
	 */
	private void belowHundred(int country, long n, List terms) {
		long tens = n / 10 * 10;
		if (n <= 16)
			terms.add(new Tree(n));
		else if (n < 20) {
			terms.add(new Tree(10));
			terms.add(new Tree(n - 10));
		} else if (country == FRANCE && (tens == 70 || tens == 90)) {
			terms.add(tens == 90 ? Tree.product(new Tree(4), 20) : new Tree(60));
			belowHundred(country, n - tens + 10, terms);
		} else {
			terms.add(tens == 80 && country != SUISSE ? Tree.product(new Tree(4), 20) : new Tree(tens));
			if (n > tens)
				terms.add(new Tree(n - tens));
		}
	}

	public Tree ofLetters(String word) {
		return Nombre.read(this, READ, word);
	}

	/**
	 * Hyphens below one hundred, "et" before un and onze after a tens word, "s" on vingt and cent
	 * that end a number or precede millions or milliards.
	 */
	public String toLetters(int country, int mode, Tree tr) {
		StringBuffer sb = new StringBuffer();
		write(tr, true, sb);
		String s = sb.toString();
		if (mode == 1) {
			int k = Math.max(s.lastIndexOf(' '), s.lastIndexOf('-')) + 1;
			s = tr.value == 1 ? "premier" : s.substring(0, k) + ordinal(s.substring(k));
		}
		return mode == 2 ? s.replace(' ', '-') : s;
	}

	/**
	 * @param end Whether nothing but millions or milliards follows the tree.
	 */
	private void write(Tree tr, boolean end, StringBuffer sb) {
		if (tr.op == 0)
			sb.append(word(tr.value));
		else if (tr.op == '*') {
			long unit = tr.parts[1].value;
			write(tr.parts[0], unit >= 1000000, sb);
			sb.append(unit == 20 ? "-" : " ").append(word(unit));
			if (unit >= 1000000 ? tr.parts[0].value > 1 : unit != 1000 && end)
				sb.append('s');
		} else
			for (int i = 0; i < tr.parts.length; i++) {
				if (i > 0) {
					Tree a = tr.parts[i - 1], b = tr.parts[i];
					if (a.value >= 100)
						sb.append(' ');
					else if (a.op == 0 && a.value >= 20 && b.op == 0 && (b.value == 1 || b.value == 11))
						sb.append(" et ");
					else
						sb.append('-');
				}
				write(tr.parts[i], end && i == tr.parts.length - 1, sb);
			}
	}

	private static String word(long value) {
		int i = 0;
		while (VALUES[i] != value)
			i++;
		return WORDS[i];
	}

	/**
	 * The ordinal of a word: quatre quatrième, cinq cinquième, neuf neuvième, vingts vingtième.
	 */
	private static String ordinal(String w) {
		if (w.matches("(" + PLURALS + ")s"))
			w = w.substring(0, w.length() - 1);
		if (w.equals("cinq"))
			return "cinquième";
		if (w.equals("neuf"))
			return "neuvième";
		return (w.endsWith("e") ? w.substring(0, w.length() - 1) : w) + "ième";
	}
}
