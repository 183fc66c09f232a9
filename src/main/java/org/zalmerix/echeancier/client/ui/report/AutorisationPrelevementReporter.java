/*
 * Prepares the direct-debit authorisation report for one existing échéancier. The constructor
 * passes the title and parameter object to Reporter, names the compiled Jasper template, and
 * writes the échéancier's primary key into those parameters as echId. Both ControllerListener
 * callbacks do nothing.
 */
package org.zalmerix.echeancier.client.ui.report;

import org.zalmerix.echeancier.client.exception.EcheancierException;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.ui.eocontroller.common.ControllerListener;
import org.zalmerix.javaclientutilities.reporting.client.Reporter;
import org.zalmerix.javaclientutilities.reporting.client.ReporterException;

/**
 * Editer l'autorisation de prélèvement automatique.
 */
public class AutorisationPrelevementReporter extends Reporter implements ControllerListener {

	protected Echeancier echeancier;

	public AutorisationPrelevementReporter(
			Echeancier echeancier,
			AutorisationPrelevementReporterParam autorisationPrelevementReporterParam)
		throws ReporterException {
		super("Autorisation de prélèvements automatiques", autorisationPrelevementReporterParam);
		this.echeancier = echeancier;
		jasperFileName = "AutorisationPrelevement.jasper";
		try {
			// A lookup failure is rethrown as ReporterException with its message only; a null key
			// makes setEchId throw ReporterException too.
			Number echId = (Number)echeancier.primaryKeyForObject();
			autorisationPrelevementReporterParam.setEchId(echId);
		} catch (EcheancierException e) {
			throw new ReporterException(e.getMessage());
		}
	}
	
	// ControllerListener interface.
	public void controllerDidCancel() {}
	
	public void controllerDidValidate(Object object) {}
	
}
