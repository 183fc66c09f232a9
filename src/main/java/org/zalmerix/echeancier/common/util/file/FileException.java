package org.zalmerix.echeancier.common.util.file;

/**
 * Exception soulevee pour une operation sur un fichier
 */
public class FileException extends Exception {

	/**
	 * Constructeur de l'exception avec un message detaille.
	 * @param msg Message d'erreur.
	 */
	public FileException(String msg) {
		// Only a message is kept; FileSaver folds the cause's text into it.
		super(msg);
	}
}
