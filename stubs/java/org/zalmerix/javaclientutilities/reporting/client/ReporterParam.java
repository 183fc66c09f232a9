// Stand-in for javaclientutilities' org.zalmerix.javaclientutilities.reporting.client.ReporterParam:
// the named values handed to a report, with the dialog that corrects them and their verification.
package org.zalmerix.javaclientutilities.reporting.client;

import com.webobjects.eocontrol.EOEditingContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Paramètres d'un rapport : chaque valeur est enregistrée sous le nom du paramètre du modèle.
 */
public abstract class ReporterParam {

	protected EOEditingContext ec;

	private final Map parametres = new HashMap();

	public ReporterParam(EOEditingContext ec) {
		this.ec = ec;
	}

	/** Enregistre (ou remplace) la valeur du paramètre de rapport <code>name</code>. */
	protected void putParametre(Object value, String name) {
		parametres.put(name, value);
	}

	/** Les paramètres enregistrés, par nom. */
	public Map parametres() {
		return new HashMap(parametres);
	}

	/** Le dialogue de correction des paramètres. */
	public abstract ReporterParamController getReportParamController();

	/** Lève une exception dont le message dit le premier paramètre manquant. */
	public abstract void verifyRequiredParametersProvided() throws ReporterParamException;
}
