/*
 * Drives the two report jobs end to end as a user would: a second thread answers the Swing dialogs
 * while the test thread sits in the blocking createReport call. print starts that user thread and
 * lets the reporter show its parameter dialog and file chooser. It then checks that openReport
 * fails with a message naming the written file, and extracts the text of the PDF's first page. The
 * user-side helpers find showing windows by polling (await) and by walking the component tree
 * (find), and they push every click or value change onto the event dispatch thread. All tests
 * share one editing context over a private in-memory H2 database, so rows saved by one test stay
 * there for the later ones.
 */
package org.zalmerix.echeancier.client.ui.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.metier.EcheancierDetail;
import org.zalmerix.echeancier.client.metier.EcheancierPrelev;
import org.zalmerix.echeancier.client.metier.EcheancierType;
import org.zalmerix.echeancier.client.process.EcheancierPrelevProcess;
import org.zalmerix.echeancier.client.process.EcheancierProcess;
import org.zalmerix.echeancier.common.util.file.FileExplorer;
import org.zalmerix.javaclientutilities.reporting.client.Reporter;
import org.zalmerix.javaclientutilities.reporting.client.ReporterException;

import standin.server.DataServer;

/**
 * The printing jobs as a user runs them: the parameter dialog (refused, then accepted), the file
 * chooser, the PDF written, then the opening, which this system cannot do. Needs a display.
 */
class ReportJobsTest {

	/**
	 * These ids are handed to the parameter constructors; the assertions on prefilled and printed
	 * values depend on them matching rows of the loaded data.
	 */
	static final Integer CLIENT = Integer.valueOf(30626), FOURNISSEUR = Integer.valueOf(17570), LB = Integer.valueOf(1629),
			RIB = Integer.valueOf(100000);

	/**
	 * One context for every test, so the authorisation test's hasChanges check sees any change
	 * left pending in it, not only its own.
	 */
	static EOEditingContext ec;

	/**
	 * A new directory for each test, so a chosen PDF name never exists beforehand unless the test
	 * writes it.
	 */
	@TempDir
	File dir;

	@BeforeAll
	static void openDatabase() {
		// The property is set before DataServer.reset runs. DB_CLOSE_DELAY=-1 is H2's option that
		// keeps an in-memory database alive after its last connection closes. The name keeps this
		// database apart from the other test classes' databases.
		System.setProperty("echeancier.jdbc.url", "jdbc:h2:mem:reportjobs;DB_CLOSE_DELAY=-1");
		DataServer.reset();
		ec = new EOEditingContext();
	}

	/** What the user does while the reporter waits for the dialogs. */
	interface UserActions {
		/**
		 * It may throw, so that a failed assertion inside the user thread can be caught by print
		 * and rethrown on the test thread.
		 */
		void run() throws Exception;
	}

	@Test
	void echeancierIsPrintedWithTheChosenSignatory() throws Exception {
		EcheancierProcess process = new EcheancierProcess(ec, Boolean.FALSE);
		// This makes three instalments of a 300.00 total, and assertEcheances later requires
		// exactly three details.
		Echeancier echeancier = process.creerEcheancier("Loyer résidence", new BigDecimal("300.00"), Integer.valueOf(3),
				EcheancierType.TypeEcheancier(ec, "SIMPLE"), "VALIDE");
		// The first due date is parsed with dd/MM/yyyy, the same pattern assertEcheances uses to
		// format the details' dates back.
		process.creerEcheances(echeancier, new NSTimestamp(new SimpleDateFormat("dd/MM/yyyy").parse("05/01/2027")), null);
		ec.saveChanges();
		EcheancierReporterParam param = new EcheancierReporterParam(ec, CLIENT, FOURNISSEUR, LB);
		File pdf = new File(dir, "echeancier.pdf");

		// The lambda is the user's side. It runs on its own thread while createReport blocks on
		// the modal dialogs.
		String text = print(new EcheancierReporter(echeancier, param), pdf, () -> {
			EcheancierReporterParamController dialog = await(EcheancierReporterParamController.class);
			// The first Valider click, with the signatory fields still empty, must be refused with
			// this message while the dialog stays open.
			assertEquals("Nom et prénom de la personne signataire obligatoire.", refusal(dialog));
			SwingUtilities.invokeAndWait(() -> {
				// Index 1 picks the second gathered signatory, which ReporterParamTest shows to be
				// DURAND Paul with his function. These text edits go through the event thread,
				// like the clicks.
				dialog.tfSignatureIdentite.setText((String) param.getSignatairesIdentites().objectAtIndex(1));
				dialog.tfSignatureFonction.setText((String) param.getSignatairesFonctions().objectAtIndex(1));
			});
			validate(dialog, pdf);
		});
		assertEcheances(echeancier, text);
		// Besides the instalment lines, the page must carry the label, the amount in words as
		// computed by the entity, and the chosen signatory.
		for (String expected : new String[] {"Loyer résidence", echeancier.echMontantLettres(), "DURAND Paul", "Directeur général des services"}) {
			assertTrue(text.contains(expected), expected + " in " + text);
		}
	}

	@Test
	void authorisationIsPrintedFromTheClientsDataThenChangesAreSaved() throws Exception {
		EcheancierPrelevProcess process = new EcheancierPrelevProcess(ec, Boolean.FALSE);
		// A direct debit schedule on the RIB id, with three instalments of a 300.00 total.
		EcheancierPrelev prelev = process.creerEcheancierPrelevement("Loyer prélevé", new BigDecimal("300.00"), Integer.valueOf(3), RIB, "VALIDE");
		process.creerEcheances(prelev, new NSTimestamp(new SimpleDateFormat("dd/MM/yyyy").parse("10/02/2027")), null, Integer.valueOf(1), Integer.valueOf(Calendar.MONTH));
		ec.saveChanges();
		Echeancier echeancier = prelev.echeancier();
		AutorisationPrelevementReporterParam param = new AutorisationPrelevementReporterParam(ec, CLIENT, FOURNISSEUR, LB, RIB);
		// The label is changed after saving and left pending. The hasChanges check after printing
		// requires the job to have saved it, and the page must show the new label.
		echeancier.setEchLibelle("Loyer prélevé mensuel");
		File pdf = new File(dir, "autorisation.pdf");

		String text = print(new AutorisationPrelevementReporter(echeancier, param), pdf, () -> {
			AutorisationPrelevementReporterParamController dialog = await(AutorisationPrelevementReporterParamController.class);
			// The dialog opens already filled from the client's data: the two emitter numbers and
			// the two-line bank domiciliation address.
			assertEquals("471234", dialog.tfNumeroNationalEmetteur.getText());
			assertEquals("905", dialog.tfNumeroEmetteurInterne.getText());
			assertEquals("Agence Poitiers Centre 24 rue du Palais\n86000 POITIERS FRANCE", dialog.tfAdresseDomiciliationBancaireClient.getText());
			// Emptying a required field makes the next Valider fail with that field's message.
			SwingUtilities.invokeAndWait(() -> dialog.tfNumeroEmetteurInterne.setText(""));
			assertEquals("Numéro Emetteur Interne obligatoire.", refusal(dialog));
			SwingUtilities.invokeAndWait(() -> {
				dialog.tfNumeroEmetteurInterne.setText("905");
				// This restores the number and picks the first gathered client address before
				// validating.
				dialog.tfAdresseClient.setText((String) param.getAdressesClient().objectAtIndex(0));
			});
			validate(dialog, pdf);
		});
		assertFalse(ec.hasChanges());
		assertEcheances(echeancier, text);
		// Both the client's address and the bank's must be printed, along with the emitter
		// numbers, the new label and the expected digits.
		for (String expected : new String[] {"471234", "905", "Loyer prélevé mensuel", "12 rue des Mouettes", "24 rue du Palais", "00012345678"}) {
			assertTrue(text.contains(expected), expected + " in " + text);
		}
	}

	@Test
	void mainMethodsOpenTheirDialogsWithoutEditingContext() throws Exception {
		// Each controller's static main is run as a separate program would run it, with no editing
		// context passed in.
		for (Class dialogClass : new Class[] {EcheancierReporterParamController.class, AutorisationPrelevementReporterParamController.class}) {
			// main is started on its own thread because the test expects it to keep running until
			// Annuler closes its dialog.
			Thread main = new Thread(() -> {
				try {
					dialogClass.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			main.start();
			// The controller class itself is awaited as a showing component, so the controller is
			// the dialog window.
			Window dialog = (Window) await(dialogClass);
			SwingUtilities.invokeLater(() -> button(dialog, "Annuler").doClick());
			// main gets ten seconds at most; the two checks after the join show that main has
			// ended and the dialog is gone.
			main.join(10000);
			assertFalse(main.isAlive());
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	void anExistingFileIsReplacedOnlyWhenTheUserSaysYes() throws Exception {
		// This file is passed below as the proposed file, so approving the chooser unchanged picks
		// a file that already exists and brings up the overwrite question.
		File existing = new File(dir, "Echeancier.pdf");
		Files.write(existing.toPath(), new byte[] {1});
		// First the confirmation is closed without an answer, which must yield null. Then Yes is
		// given, which must yield the existing file.
		int[] answers = {JOptionPane.CLOSED_OPTION, JOptionPane.YES_OPTION};
		for (int answer : answers) {
			// The user thread approves the chooser, then answers the confirmation shown for the
			// existing file. Setting the option pane's value is what closes it.
			Thread user = new Thread(() -> {
				try {
					JFileChooser chooser = await(JFileChooser.class);
					SwingUtilities.invokeAndWait(chooser::approveSelection);
					JOptionPane confirmation = await(JOptionPane.class);
					SwingUtilities.invokeAndWait(() -> confirmation.setValue(Integer.valueOf(answer)));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			user.start();
			// This blocks the test thread until both dialogs are answered, and the chooser has no
			// parent component.
			File chosen = new FileExplorer(null).chooseFileToCreate(new FileNameExtensionFilter("PDF", "pdf"), existing);
			user.join();
			assertEquals(answer == JOptionPane.YES_OPTION ? existing : null, chosen);
		}
	}

	/** Runs createReport while the user acts, checks openReport's failure on this system and reads the PDF. */
	static String print(Reporter reporter, File pdf, UserActions user) throws Exception {
		// One-element arrays let the lambdas, which need effectively final locals, report back to
		// this thread.
		boolean[] finished = {false};
		// The delegate records that the reporter signalled completion; the flag is checked only
		// after openReport.
		reporter.addDelegate(() -> finished[0] = true);
		Throwable[] failure = {null};
		Thread thread = new Thread(() -> {
			try {
				user.run();
			} catch (Throwable t) {
				failure[0] = t;
				// On failure every window is disposed. This releases the modal dialogs holding
				// createReport, so that both createReport and the join below return instead of
				// hanging.
				for (Window w : Window.getWindows()) {
					SwingUtilities.invokeLater(w::dispose);
				}
			}
		});
		thread.start();
		// This call blocks while the modal dialogs are up, and the user thread answers them.
		reporter.createReport(0, "Echeancier");
		thread.join();
		// The user thread's failure is rethrown only after createReport has returned, so it
		// reaches JUnit on the test thread.
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
		// Opening the PDF fails on this system, and the message must name the path chosen in the
		// file chooser, which shows the report went to that file.
		ReporterException e = assertThrows(ReporterException.class, reporter::openReport);
		assertTrue(e.getMessage().contains("Vous devez ouvrir manuellement le fichier " + pdf.getPath()), e.getMessage());
		assertTrue(finished[0]);
		// Only page 1 is read, so every asserted value must fit on it.
		return new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
	}

	/**
	 * Each detail must appear as one text run: its number, the due date as dd/MM/yyyy, and the
	 * amount with grouping, two decimals and a euro sign. For example, detail 2 due 05/02/2027 for
	 * 1234.5 gives "2 05/02/2027 1,234.50 €" under an English default locale.
	 */
	static void assertEcheances(Echeancier echeancier, String text) {
		NSArray details = echeancier.details();
		assertEquals(3, details.count());
		for (int i = 0; i < details.count(); i++) {
			EcheancierDetail detail = (EcheancierDetail) details.objectAtIndex(i);
			String line = detail.echdNumero() + " " + new SimpleDateFormat("dd/MM/yyyy").format(detail.echdDatePrevue()) + " "
					+ new DecimalFormat("#,##0.00 €").format(detail.echdMontant());
			assertTrue(text.contains(line), line + " in " + text);
		}
	}

	/** Clicks Valider, returns the message shown and closes it; the dialog stays open. */
	static String refusal(Window dialog) throws Exception {
		// invokeLater is used here because the click opens a modal message. Its loop would keep
		// invokeAndWait from returning until the message closed, and only this thread closes it.
		SwingUtilities.invokeLater(() -> button(dialog, "Valider").doClick());
		JOptionPane message = await(JOptionPane.class);
		// Setting OK as the pane's value closes the message and lets the click handler finish.
		SwingUtilities.invokeAndWait(() -> message.setValue(Integer.valueOf(JOptionPane.OK_OPTION)));
		// The refusal must leave the parameter dialog open for another try.
		assertTrue(dialog.isShowing());
		return (String) message.getMessage();
	}

	/** Clicks Valider and saves the report as <code>pdf</code>. */
	static void validate(Window dialog, File pdf) throws Exception {
		// This time Valider opens the modal file chooser, so the click is again queued rather than
		// waited for.
		SwingUtilities.invokeLater(() -> button(dialog, "Valider").doClick());
		JFileChooser chooser = await(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			// No overwrite confirmation follows, because the per-test directory does not yet hold
			// this file.
			chooser.setSelectedFile(pdf);
			chooser.approveSelection();
		});
	}

	/**
	 * Returns the first button, in depth-first order, whose label equals the text exactly.
	 */
	static AbstractButton button(Container container, String text) {
		return find(container, AbstractButton.class, text);
	}

	/** The first showing component of this type (and text), waiting up to 20 s. */
	static <T> T await(Class<T> type) throws InterruptedException {
		// 200 rounds of 100 ms give the 20 s limit. The windows are listed afresh each round
		// because new dialogs can appear at any time.
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				// Hidden windows are skipped, so dialogs that are disposed or not yet shown from
				// earlier steps never match.
				T found = window.isShowing() ? find(window, type, null) : null;
				if (found != null) {
					return found;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("No " + type.getSimpleName() + " shown");
	}

	static <T> T find(Component component, Class<T> type, String text) {
		// The search is depth first and checks the component itself before its children. When text
		// is given, the match is cast to AbstractButton, so text may only be used with button
		// types.
		if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText()))) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
