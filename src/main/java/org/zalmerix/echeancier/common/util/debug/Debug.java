package org.zalmerix.echeancier.common.util.debug;

import com.webobjects.foundation.NSArray;

/**
 * Traces de mise au point sur la sortie standard.
 */
public class Debug {

	/**
	 * Affiche un enregistrement precede de son titre.
	 */
	public static void printRecord(String title, Object record) {
		System.out.println(title + " : " + record);
	}

	/**
	 * Affiche un tableau precede de son titre et de son nombre d'elements, un element par ligne.
	 */
	public static void printArray(String title, NSArray array) {
		if (array == null) {
			System.out.println(title + " : null");
			return;
		}
		System.out.println(title + " : " + array.count() + " element(s)");
		for (int i = 0; i < array.count(); i++) {
			System.out.println("  [" + i + "] " + array.objectAtIndex(i));
		}
	}

}
