package org.zalmerix.echeancier.common.util.nombre.translate;

/**
 * The words of the applet's interface in one language: names of the languages, countries and
 * modes by their codes, and of the buttons.
 */
public class Vocab {

	/** The keys of wordOfMisc, in the order of the misc words. */
	private static final String[] MISC_KEYS = {"translate", "reset", "import"};

	private final String[] languages;
	private final String[] countries;
	private final String[] modes;
	private final String[] misc;

	Vocab(String[] languages, String[] countries, String[] modes, String[] misc) {
		this.languages = languages;
		this.countries = countries;
		this.modes = modes;
		this.misc = misc;
	}

	public String wordOfLanguage(int language) {
		return languages[language];
	}

	public String wordOfCountry(int country) {
		return countries[country];
	}

	public String wordOfMode(int mode) {
		return modes[mode];
	}

	/**
	 * @param key "translate", "reset" or "import".
	 */
	public String wordOfMisc(String key) {
		for (int i = 0; i < MISC_KEYS.length; i++)
			if (MISC_KEYS[i].equals(key))
				return misc[i];
		return key;
	}
}
