/*
 * Language definition registered with Nombre: builds a Tree from a long or from words, and spells
 * a Tree out in words.
 */
package org.zalmerix.echeancier.common.util.nombre.translate;

public interface LanguageDef
{
	public int getLanguage();

	public int[] getCountries();

	/**
	 * Vocabulary used for interface labels, such as the applet's language, country, mode and
	 * button names.
	 */
	public Vocab getVocab();

	public Tree ofLong(int country, int mode, long l);

	public Tree ofLetters(String word);

	public String toLetters(int country, int mode, Tree tr);	
}
