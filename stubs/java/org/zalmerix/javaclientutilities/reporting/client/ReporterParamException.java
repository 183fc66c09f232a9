// Stand-in for javaclientutilities' org.zalmerix.javaclientutilities.reporting.client.ReporterParamException:
// a missing or wrong report parameter, whose message the parameter dialog shows.
package org.zalmerix.javaclientutilities.reporting.client;

/**
 * Paramètre de rapport manquant ou incorrect.
 */
public class ReporterParamException extends Exception {

	public ReporterParamException(String message) {
		super(message);
	}
}
