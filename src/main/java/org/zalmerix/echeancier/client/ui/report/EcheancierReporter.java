/*
 * Sets up a report run for one Echeancier: it names the Echeancier.jasper template and stores the
 * object's primary key as echId in the parameters, turning an EcheancierException into a
 * ReporterException.
 */
package org.zalmerix.echeancier.client.ui.report;

import org.zalmerix.echeancier.client.exception.EcheancierException;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.javaclientutilities.reporting.client.Reporter;
import org.zalmerix.javaclientutilities.reporting.client.ReporterException;

public class EcheancierReporter extends Reporter
{
	protected Echeancier echeancier;
	
	public EcheancierReporter(Echeancier echeancier, EcheancierReporterParam echeancierReporterParam) throws ReporterException
	{
		super("Echéancier", echeancierReporterParam);
		this.echeancier = echeancier;
		this.jasperFileName = "Echeancier.jasper";
		try {
			Number pk = (Number) echeancier.primaryKeyForObject();
			// setEchId throws ReporterException itself when the key is null.
			echeancierReporterParam.setEchId(pk);
		} catch (EcheancierException e) {
			throw new ReporterException(e.getMessage());
		}
	}

}
