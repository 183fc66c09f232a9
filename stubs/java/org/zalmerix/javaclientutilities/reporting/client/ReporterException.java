// Stand-in for javaclientutilities' org.zalmerix.javaclientutilities.reporting.client.ReporterException:
// the error of a report edition, shown to the user by its message.
package org.zalmerix.javaclientutilities.reporting.client;

/**
 * Erreur lors de la préparation ou de l'édition d'un rapport.
 */
public class ReporterException extends Exception {

	public ReporterException(String message) {
		super(message);
	}
}
