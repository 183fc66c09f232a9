/*
 * Checks Nombre, which turns a value into digits, arithmetic and words for a given language,
 * country and mode, and parses words or digits back. Both language definitions are declared once
 * before the tests. The long constructor converts a number, the String constructor parses text,
 * and isValid tells whether either was accepted. In the calls shown, mode 0 gives cardinal words,
 * mode 1 ordinals, and mode 2 the same words all joined by hyphens.
 */
package org.zalmerix.echeancier.common.util.nombre.translate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NombreTest {

	/**
	 * Country numbers run across languages: French uses 0 to 2 and English uses 3, and the French
	 * language is refused with country 3.
	 */
	static final int FR = 0, EN = 1, FRANCE = 0, BELGIQUE = 1, SUISSE = 2, UK = 3;

	@BeforeAll
	static void languages() {
		// The tests use 0 for the French definition and 1 for the English one, the order in which
		// they are declared here.
		Nombre.declareLanguage(new FrenchDef());
		Nombre.declareLanguage(new EnglishDef());
	}

	static String letters(int language, int country, int mode, long value) {
		return new Nombre(language, country, mode, value).toLetters();
	}

	/** Value, then its words in France, Belgium and Switzerland. */
	static final Object[][] FRENCH = {
		{17L, "dix-sept", "dix-sept", "dix-sept"},
		{21L, "vingt et un", "vingt et un", "vingt et un"},
		{70L, "soixante-dix", "septante", "septante"},
		{71L, "soixante et onze", "septante et un", "septante et un"},
		{77L, "soixante-dix-sept", "septante-sept", "septante-sept"},
		{80L, "quatre-vingts", "quatre-vingts", "huitante"},
		{81L, "quatre-vingt-un", "quatre-vingt-un", "huitante et un"},
		{91L, "quatre-vingt-onze", "nonante et un", "nonante et un"},
		{200L, "deux cents", "deux cents", "deux cents"},
		{201L, "deux cent un", "deux cent un", "deux cent un"},
		{1001L, "mille un", "mille un", "mille un"},
		{80000L, "quatre-vingt mille", "quatre-vingt mille", "huitante mille"},
		{200000L, "deux cent mille", "deux cent mille", "deux cent mille"},
		{1000000L, "un million", "un million", "un million"},
		{280000000L, "deux cent quatre-vingts millions", "deux cent quatre-vingts millions", "deux cent huitante millions"},
		{2000000000L, "deux milliards", "deux milliards", "deux milliards"},
	};

	@Test
	void frenchPerCountry() {
		// Column 1 + country holds the expected words. For example, 71 in Belgium (country 1)
		// reads column 2, "septante et un".
		for (int i = 0; i < FRENCH.length; i++)
			for (int country = 0; country < 3; country++)
				assertEquals(FRENCH[i][1 + country], letters(FR, country, 0, ((Long) FRENCH[i][0]).longValue()));
		Nombre n = new Nombre(FR, FRANCE, 0, 1981);
		assertEquals("1981", n.toDigits());
		// The arithmetic follows the words, so quatre-vingt appears as 4*20.
		assertEquals("1000+9*100+4*20+1", n.toArith());
		assertEquals("70+1", new Nombre(FR, BELGIQUE, 0, 71).toArith());
		// A multiple of a thousand is shown as its bracketed group times 1000: 221 gives
		// 2*100+20+1.
		assertEquals("(2*100+20+1)*1000", new Nombre(FR, SUISSE, 0, 221000).toArith());
	}

	@Test
	void english() {
		assertEquals("zero", letters(EN, UK, 0, 0));
		assertEquals("one hundred and one", letters(EN, UK, 0, 101));
		assertEquals("one thousand and one", letters(EN, UK, 0, 1001));
		assertEquals("one thousand nine hundred and eighty-one", letters(EN, UK, 0, 1981));
		assertEquals("two hundred and twenty-one thousand", letters(EN, UK, 0, 221000));
		assertEquals("nine hundred and ninety-nine billion nine hundred and ninety-nine million"
			+ " nine hundred and ninety-nine thousand nine hundred and ninety-nine", letters(EN, UK, 0, 999999999999L));
		// English arithmetic writes the thousand with an explicit 1*, unlike French.
		assertEquals("1*1000+9*100+80+1", new Nombre(EN, UK, 0, 1981).toArith());
	}

	@Test
	void modes() {
		assertEquals("vingt et unième", letters(FR, FRANCE, 1, 21));
		// 1 alone has its own ordinal, premier, while 21 and 1981 end in unième.
		assertEquals("premier", letters(FR, FRANCE, 1, 1));
		// The plural s of quatre-vingts and cents is dropped before ième.
		assertEquals("quatre-vingtième", letters(FR, FRANCE, 1, 80));
		assertEquals("deux centième", letters(FR, FRANCE, 1, 200));
		assertEquals("cinq millième", letters(FR, SUISSE, 1, 5000));
		assertEquals("neuvième", letters(FR, BELGIQUE, 1, 9));
		assertEquals("deux-cent-vingt-et-un", letters(FR, FRANCE, 2, 221));
		// Mode 2 hyphenates across large units too, keeping the plurals of millions and
		// quatre-vingts.
		assertEquals("deux-millions-quatre-vingts", letters(FR, FRANCE, 2, 2000080));
		assertEquals("twenty-first", letters(EN, UK, 1, 21));
		assertEquals("one hundred and twelfth", letters(EN, UK, 1, 112));
		assertEquals("seventieth", letters(EN, UK, 1, 70));
		assertEquals("one-hundred-and-three", letters(EN, UK, 2, 103));
	}

	@Test
	void wordsReadBackIntoTheSameValue() {
		int[][] pairs = {{FR, FRANCE}, {FR, BELGIQUE}, {FR, SUISSE}, {EN, UK}};
		// Every value below 2000 is tried, then a sparse series v*7+13; for example, 2000 is
		// followed by 14013. The loop stops before reaching the limit.
		for (long v = 0; v < 999999999999L; v = v < 2000 ? v + 1 : v * 7 + 13)
			for (int p = 0; p < pairs.length; p++)
				for (int mode = 0; mode < 3; mode++) {
					// The words of each value, in each country and mode, must parse back under the
					// same settings into the same digits.
					String words = letters(pairs[p][0], pairs[p][1], mode, v);
					Nombre n = new Nombre(pairs[p][0], pairs[p][1], mode, words);
					assertTrue(n.isValid(), words);
					assertEquals(Long.toString(v), n.toDigits(), words);
				}
		// Words of one country, written back for another, whatever the case and blanks.
		Nombre n = new Nombre(FR, FRANCE, 0, "Mille neuf cent\nhuitante  et un");
		assertEquals("mille neuf cent quatre-vingt-un", n.toLetters());
		assertEquals("1000+9*100+4*20+1", n.toArith());
		// Digits are accepted as input, with blanks around them.
		assertEquals("septante", new Nombre(FR, BELGIQUE, 0, " 70 ").toLetters());
	}

	@Test
	void refusedText() {
		// Each string is refused for its own reason: empty, et missing or misused, words out of
		// order, a repeated unit, a missing or extra hyphen, an English word, a sign, thirteen
		// digits, or letters mixed with digits.
		String[] french = {"", " ", "vingt un", "un vingt", "un mille", "cent cent", "mille mille",
			"quatre vingt", "trois-cent", "deux cent mille deux cent mille", "vingt et deux", "one", "-5",
			"1000000000000", "12a"};
		for (int i = 0; i < french.length; i++)
			assertFalse(new Nombre(FR, FRANCE, 0, french[i]).isValid(), french[i]);
		assertFalse(new Nombre(EN, UK, 0, "one hundred one").isValid());
		assertFalse(new Nombre(EN, UK, 0, "hundred").isValid());
		// The limit applies to numbers too: 1000000000000 is refused, while 999999999999 is
		// accepted above.
		assertFalse(new Nombre(FR, FRANCE, 0, 1000000000000L).isValid());
		// The French language is refused with the English country.
		assertFalse(new Nombre(FR, UK, 0, 1).isValid());
		// A language index that was never declared is refused.
		assertFalse(new Nombre(2, FRANCE, 0, "1").isValid());
	}
}
