// Stand-in for javaclientutilities' org.zalmerix.javaclientutilities.reporting.client.Reporter:
// asks for the parameters in their dialog, fills the JasperReports template with them on the
// stand-in server's connection, exports the result, lets the user choose where to save it and
// opens it; delegates are told when it has finished.
package org.zalmerix.javaclientutilities.reporting.client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import org.zalmerix.echeancier.client.ui.util.LocationUtilities;
import org.zalmerix.echeancier.common.util.file.FileExplorer;
import org.zalmerix.echeancier.common.util.file.FileOpener;
import org.zalmerix.echeancier.common.util.file.FileSaver;

import standin.server.DataServer;

/**
 * Edition d'un rapport JasperReports. Les modèles sont cherchés dans <code>reports/</code> du
 * classpath : le <code>.jasper</code> nommé par <code>jasperFileName</code>, à défaut sa source
 * <code>.jrxml</code>, compilée à la demande.
 */
public class Reporter {

	/** Format d'export PDF. */
	public static final int FORMAT_PDF = 0;

	public interface Delegate {
		void reporterHasFinished();
	}

	protected String title;

	protected ReporterParam reporterParam;

	/** Nom du modèle compilé, par exemple "Echeancier.jasper". */
	protected String jasperFileName;

	/** Le fichier écrit par le dernier createReport, null si l'édition a été abandonnée. */
	protected File reportFile;

	private final Vector delegates = new Vector();

	private boolean parametersValidated;

	public Reporter(String title, ReporterParam reporterParam) throws ReporterException {
		if (reporterParam == null) {
			throw new ReporterException("Paramètres de l'édition requis.");
		}
		this.title = title;
		this.reporterParam = reporterParam;
	}

	public void addDelegate(Reporter.Delegate delegate) {
		delegates.addElement(delegate);
	}

	/**
	 * Fait corriger les paramètres, remplit le modèle et enregistre le document où l'utilisateur
	 * le choisit (nom proposé : <code>name</code> et l'extension du format).
	 */
	public void createReport(int formatId, String name) throws ReporterException {
		reportFile = null;
		if (formatId != FORMAT_PDF) {
			throw new ReporterException("Format d'édition inconnu : " + formatId);
		}
		ReporterParamController controller = reporterParam.getReportParamController();
		parametersValidated = false;
		controller.addReportParamControllerDelegate(new ReporterParamControllerDelegate() {
			public void reporterParamControllerDidValidate(ReporterParamController c) {
				parametersValidated = true;
			}
		});
		LocationUtilities.setLocation(controller, LocationUtilities.LOCATION_MIDDLE);
		controller.setVisible(true);
		if (!parametersValidated) {
			return;
		}

		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		try {
			JasperPrint print = JasperFillManager.fillReport(loadReport(), reporterParam.parametres(), DataServer.shared().connection());
			JasperExportManager.exportReportToPdfStream(print, pdf);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ReporterException("Impossible de produire l'édition " + title + " : " + e.getMessage());
		}

		File file = new FileExplorer(null).chooseFileToCreate(new FileFilter() {
			public boolean accept(File f) {
				return f.isDirectory() || f.getName().toLowerCase().endsWith(".pdf");
			}
			public String getDescription() {
				return "Document PDF (*.pdf)";
			}
		}, new File(System.getProperty("user.home"), name + ".pdf"));
		if (file == null) {
			return;
		}
		try {
			reportFile = FileSaver.saveToFile(pdf, file.getAbsolutePath());
		} catch (Exception e) {
			throw new ReporterException(e.getMessage());
		}
	}

	/** Ouvre le document écrit, puis prévient les délégués. */
	public void openReport() throws ReporterException {
		try {
			if (reportFile != null) {
				FileOpener.openFile(reportFile);
			}
		} catch (Exception e) {
			throw new ReporterException(e.getMessage());
		} finally {
			for (int i = 0; i < delegates.size(); i++) {
				((Reporter.Delegate) delegates.elementAt(i)).reporterHasFinished();
			}
		}
	}

	private JasperReport loadReport() throws Exception {
		InputStream jasper = getClass().getResourceAsStream("/reports/" + jasperFileName);
		if (jasper != null) {
			return (JasperReport) JRLoader.loadObject(jasper);
		}
		String source = "/reports/" + jasperFileName.replaceAll("\\.jasper$", ".jrxml");
		InputStream jrxml = getClass().getResourceAsStream(source);
		if (jrxml == null) {
			throw new ReporterException("Modèle introuvable : " + source);
		}
		return JasperCompileManager.compileReport(jrxml);
	}
}
