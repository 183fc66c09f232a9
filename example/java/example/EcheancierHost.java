package example;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.test.EcheancierProcessTest;
import org.zalmerix.echeancier.client.ui.eocontroller.EcheancierController;
import org.zalmerix.echeancier.client.ui.eocontroller.EcheancierControllerUtil;
import org.zalmerix.echeancier.client.ui.eocontroller.common.ControllerDelegate;
import org.zalmerix.echeancier.client.ui.report.AutorisationPrelevementReporterParam;
import org.zalmerix.echeancier.client.ui.report.EcheancierReporterParam;
import org.zalmerix.echeancier.common.util.nombre.translate.Applette;

/**
 * The host's part: a short program standing for an application of the suite that uses the
 * échéancier component. It opens the stand-in database through a new editing context and runs
 * one job per command:
 * <pre>
 * simple [libellé] [montant] [jj/mm/aaaa] [montant 1ère] [--min jj/mm/aaaa] [--max jj/mm/aaaa]
 * prelevement [libellé] [montant] [jj/mm/aaaa] [montant 1ère] [--min ...] [--max ...]
 * ouvrir echId [lecture]
 * supprimer echId
 * process
 * nombre [french|english]
 * </pre>
 */
public class EcheancierHost {

	/** Demo data of the stand-in database: client, supplier, budget line and the client's RIB. */
	static final Integer PERS_ID_CLIENT = Integer.valueOf(30626), PERS_ID_FOURNISSEUR = Integer.valueOf(17570),
			ORG_ID_RECETTE = Integer.valueOf(1629), RIB_ORDRE_CLIENT = Integer.valueOf(100000);

	public static void main(String[] args) throws Exception {
		String command = args.length > 0 ? args[0] : "simple";
		if (command.equals("nombre")) {
			showApplet(args.length > 1 ? args[1] : "french");
			return;
		}
		EOEditingContext ec = new EOEditingContext();
		EcheancierControllerUtil util = new EcheancierControllerUtil();
		if (command.equals("process")) {
			new EcheancierProcessTest(ec).go();
		} else if (command.equals("supprimer")) {
			util.suppressionEcheancier(ec, Integer.valueOf(args[1]), true);
			ec.saveChanges();
			System.out.println("Echéancier " + args[1] + " : " + Echeancier.objectWithPrimaryKey(ec, Integer.valueOf(args[1])).echEtat());
			System.exit(0);
		} else if (command.equals("ouvrir")) {
			boolean lecture = args.length > 2 && args[2].equals("lecture");
			run(ec, util.ouvertureEcheancier(ec, Integer.valueOf(args[1]), lecture, false), args);
		} else {
			String libelle = arg(args, 1, "Echéancier " + command);
			BigDecimal montant = new BigDecimal(arg(args, 2, "1000.00"));
			NSTimestamp date = date(arg(args, 3, null));
			BigDecimal montant1 = args.length > 4 && !args[4].startsWith("--") ? new BigDecimal(args[4]) : null;
			EcheancierController controller = command.equals("prelevement")
				? util.creationEcheancierPrelevement(ec, libelle, montant, date, montant1, RIB_ORDRE_CLIENT, false)
				: util.creationEcheancierSimple(ec, libelle, montant, date, montant1, false);
			run(ec, controller, args);
		}
	}

	/** Hands the controller its report parameters, date constraints and delegate, then shows it. */
	static void run(EOEditingContext ec, EcheancierController controller, String[] args) throws Exception {
		controller.setEcheancierReporterParam(new EcheancierReporterParam(ec, PERS_ID_CLIENT, PERS_ID_FOURNISSEUR, ORG_ID_RECETTE));
		controller.setAutorisationPrelevementReporterParam(
				new AutorisationPrelevementReporterParam(ec, PERS_ID_CLIENT, PERS_ID_FOURNISSEUR, ORG_ID_RECETTE, RIB_ORDRE_CLIENT));
		for (int i = 0; i < args.length - 1; i++) {
			if (args[i].equals("--min"))
				controller.setDatePremiereEcheanceContrainte(date(args[i + 1]));
			if (args[i].equals("--max"))
				controller.setDateDerniereEcheanceContrainte(date(args[i + 1]));
		}
		controller.addControllerDelegate(new ControllerDelegate() {
			public void controllerDidValidate(Object objet) {
				System.out.println("Echéancier validé, clé : " + objet);
			}
			public void controllerDidCancel() {
				System.out.println("Echéancier abandonné");
			}
		});
		controller.runController("Echéancier");
	}

	/** Shows the number applet in a window, its "language" parameter answered by a stub. */
	public static Frame showApplet(final String language) {
		Applette applet = new Applette();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return name.equals("language") ? language : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		Frame frame = new Frame("Nombre");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { System.exit(0); }
		});
		frame.add(applet);
		applet.init();
		applet.start();
		frame.setSize(640, 320);
		frame.setVisible(true);
		return frame;
	}

	static String arg(String[] args, int i, String defaut) {
		return args.length > i && !args[i].startsWith("--") ? args[i] : defaut;
	}

	static NSTimestamp date(String text) throws Exception {
		return text == null ? new NSTimestamp() : new NSTimestamp(new SimpleDateFormat("dd/MM/yyyy").parse(text));
	}
}
