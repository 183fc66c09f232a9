// Stand-in for javaclientutilities' org.zalmerix.javaclientutilities.reporting.client.ReporterParamControllerDelegate:
// told when a parameter dialog is validated or cancelled; this base does nothing on either.
package org.zalmerix.javaclientutilities.reporting.client;

/**
 * Délégué d'un dialogue de paramètres : redéfinir les méthodes utiles.
 */
public class ReporterParamControllerDelegate {

	/** Les paramètres ont été vérifiés et le dialogue fermé. */
	public void reporterParamControllerDidValidate(ReporterParamController controller) {
	}

	/** Le dialogue a été fermé sans valider. */
	public void reporterParamControllerDidCancel(ReporterParamController controller) {
	}
}
