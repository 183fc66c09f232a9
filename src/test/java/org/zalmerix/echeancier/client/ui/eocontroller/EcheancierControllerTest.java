/*
 * Opens EcheancierController screens built by EcheancierControllerUtil and works them only through
 * their Swing widgets on the event thread. The tests check table rows as text, which buttons are
 * enabled, and what was stored. open registers a delegate that records the key given on
 * validation, and the tests then read it back through a new editing context or over JDBC. Actions
 * that raise a modal option pane go through answerAfter, because the event-thread call blocks
 * until the pane is closed. The in-memory H2 database is configured once and shared by all tests
 * of the class.
 */
package org.zalmerix.echeancier.client.ui.eocontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSTimestampFormatter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.echeancier.client.exception.EcheancierException;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.ui.eocontroller.common.ControllerDelegate;

import standin.server.DataServer;

/**
 * The échéancier screen, driven through its bound widgets under a display (Xvfb). Confirmations
 * and messages are answered by a thread that finds the showing option pane.
 */
class EcheancierControllerTest {

	/**
	 * RIB order given to each prélèvement screen and read back from ECHEANCIER_PRELEV.
	 */
	static final Integer RIB = Integer.valueOf(100000);

	EOEditingContext ec;
	EcheancierController controller;
	/**
	 * Set by the delegate that open registers; it stays null until a Valider succeeds.
	 */
	Object validatedKey;
	/** The message of the last option pane answered. */
	static String message;

	@BeforeAll
	static void database() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, and the
		// property is in place before DataServer.reset runs.
		System.setProperty("echeancier.jdbc.url", "jdbc:h2:mem:screen;DB_CLOSE_DELAY=-1");
		DataServer.reset();
	}

	@AfterEach
	void close() throws Exception {
		// A test that failed before open leaves no controller to dispose.
		if (controller != null) {
			edt(() -> controller.dispose());
		}
	}

	@Test
	void nouvelEcheancierSimple() throws Exception {
		open(util().creationEcheancierSimple(ec = new EOEditingContext(), "Loyer", new BigDecimal("1000"), date("15/01/2027"), null, false));
		assertEquals("Loyer", controller.tfLibelle.getText());
		assertEquals("1 000,00 €", controller.tfMontant.getText());
		assertEquals("15/01/2027", controller.tf1ereEcheanceDate.getText());
		// Valider stays disabled until échéances have been computed.
		assertFalse(button("Valider").isEnabled());

		type(controller.tfNbEcheances, "3");
		click(button("Calculer les échéances"));
		// 1000 over 3 gives 333,33 for the first échéances and the remainder 333,34 for the last.
		assertEquals("1|15/01/2027|333,33 €", row(0));
		assertEquals("3|15/03/2027|333,34 €", row(2));
		assertTrue(button("Valider").isEnabled());

		// a total handed in without decimals still equals the sum of the échéances
		edt(() -> controller.setMontant(new BigDecimal("1000")));
		// A null title means no pane appeared; if one did, its message becomes the failure text.
		assertNull(answerAfter(JOptionPane.OK_OPTION, () -> click(button("Valider"))), message);
		assertNotNull(validatedKey);
		Echeancier saved = Echeancier.objectWithPrimaryKey(new EOEditingContext(), (Number)validatedKey);
		assertEquals("Loyer", saved.echLibelle());
		assertEquals(3, saved.details().count());
		// compareTo, because the stored total may differ in scale from 1000.
		assertEquals(0, new BigDecimal("1000").compareTo(saved.echMontant()));
	}

	@Test
	void nouvelEcheancierPrelevement() throws Exception {
		open(util().creationEcheancierPrelevement(ec = new EOEditingContext(), "Cantine", new BigDecimal("300"), date("05/02/2027"), null, RIB, false));
		type(controller.tfNbEcheances, "2");
		click(button("Calculer les échéances"));
		click(button("Valider"));
		// Reads the stored RIB order over JDBC for the key that the screen validated.
		try (PreparedStatement statement = DataServer.shared().connection()
				.prepareStatement("SELECT RIB_ORDRE_DEBITEUR FROM ECHEANCIER_PRELEV WHERE ECH_ID = ?")) {
			statement.setObject(1, validatedKey);
			ResultSet rs = statement.executeQuery();
			assertTrue(rs.next());
			assertEquals(RIB.intValue(), rs.getInt(1));
		}
	}

	@Test
	void modificationDesEcheances() throws Exception {
		open(util().creationEcheancierSimple(ec = new EOEditingContext(), "Loyer", new BigDecimal("900"), date("10/01/2027"), null, false));
		type(controller.tfNbEcheances, "3");
		click(button("Calculer les échéances"));
		// Modifier needs a selected row.
		assertFalse(button("Modifier").isEnabled());
		select(1);
		assertTrue(button("Modifier").isEnabled() && button("Supprimer").isEnabled());

		// Modifier: the dialog shows the échéance; a date already used is refused, then a lower amount is kept
		click(button("Modifier"));
		// The editable fields come in container order: date, amount, comment.
		List fields = editableFields(controller.viewEcheance.getContentPane());
		assertEquals("10/02/2027", ((JTextField)fields.get(0)).getText());
		assertEquals("300,00 €", ((JTextField)fields.get(1)).getText());
		type((JTextField)fields.get(0), "10/03/2027");
		// The date typed is the third échéance's, so Ok shows an error and the dialog stays open.
		assertEquals("Erreur", answerAfter(JOptionPane.OK_OPTION, () -> click(dialogButton("Ok"))));
		assertTrue(message.contains("Une échéance avec cette date existe"), message);
		assertTrue(dialogButton("Ok").isShowing());
		type((JTextField)fields.get(0), "12/02/2027");
		type((JTextField)fields.get(1), "250");
		type((JTextField)fields.get(2), "Réduit");
		click(dialogButton("Ok"));
		// The second échéance now shows its new date, 250,00 € and the comment as a fourth cell.
		assertEquals("2|12/02/2027|250,00 €|Réduit", row(1));
		click(button("Modifier"));
		click(dialogButton("Annuler"));
		assertFalse(dialogButton("Ok").isShowing());

		// Ajouter: the remaining 50.00 one month after the last échéance
		click(button("Ajouter"));
		// 900 − (300 + 250 + 300) leaves 50, and the new row is number 4.
		assertEquals("4|10/04/2027|50,00 €", row(3));

		// Supprimer asks, then renumbers; closing the question keeps the échéance
		select(0);
		// Closing the question counts as a refusal, so the row count stays at 4.
		assertEquals("Attention", answerAfter(JOptionPane.CLOSED_OPTION, () -> click(button("Supprimer"))));
		assertEquals(4, table().getRowCount());
		assertEquals("Attention", answerAfter(JOptionPane.YES_OPTION, () -> click(button("Supprimer"))));
		assertEquals(3, table().getRowCount());
		// With the first row gone, the modified échéance is renumbered 1.
		assertEquals("1|12/02/2027|250,00 €|Réduit", row(0));

		// the reset button restores the default total
		assertNotNull(controller.bResetMontantGlobal.getIcon());
		type(controller.tfMontant, "1200");
		click(controller.bResetMontantGlobal);
		// The total goes back to the 900 given at creation, not the 1200 just typed.
		assertEquals("900,00 €", controller.tfMontant.getText());

		// Annuler asks, reverts and closes; closing the question keeps the changes
		assertEquals("Attention", answerAfter(JOptionPane.CLOSED_OPTION, () -> click(controller.bAnnuler)));
		// After a closed question, the changes remain and the screen stays open.
		assertTrue(ec.hasChanges() && controller.component().isShowing());
		assertEquals("Attention", answerAfter(JOptionPane.YES_OPTION, () -> click(controller.bAnnuler)));
		assertFalse(ec.hasChanges());
		assertFalse(controller.component().isShowing());
	}

	@Test
	void saisieIncompleteEtRemplacement() throws Exception {
		open(util().creationEcheancierSimple(ec = new EOEditingContext(), "Loyer", null, null, null, false));
		type(controller.tfNbEcheances, "2");
		// The total and the first date are both missing; the next attempt still lacks the date.
		assertEquals("Saisie incomplète", answerAfter(JOptionPane.OK_OPTION, () -> click(button("Calculer les échéances"))));
		type(controller.tfMontant, "100");
		assertEquals("Saisie incomplète", answerAfter(JOptionPane.OK_OPTION, () -> click(button("Calculer les échéances"))));
		type(controller.tf1ereEcheanceDate, "01/03/2027");
		click(button("Calculer les échéances"));
		assertEquals(2, table().getRowCount());

		// a second calculation asks before replacing: No, or closing the question, keeps the échéances
		type(controller.tfNbEcheances, "4");
		assertEquals("Attention", answerAfter(JOptionPane.NO_OPTION, () -> click(button("Calculer les échéances"))));
		assertEquals(2, table().getRowCount());
		assertEquals("Attention", answerAfter(JOptionPane.CLOSED_OPTION, () -> click(button("Calculer les échéances"))));
		assertEquals(2, table().getRowCount());
		// Only Yes replaces the 2 échéances with 4.
		assertEquals("Attention", answerAfter(JOptionPane.YES_OPTION, () -> click(button("Calculer les échéances"))));
		assertEquals(4, table().getRowCount());
	}

	@Test
	void suppressionDeLaDerniereEcheance() throws Exception {
		open(util().creationEcheancierSimple(ec = new EOEditingContext(), "Loyer", new BigDecimal("100"), date("15/01/2027"), null, false));
		type(controller.tfNbEcheances, "1");
		click(button("Calculer les échéances"));
		select(0);
		assertEquals("Attention", answerAfter(JOptionPane.YES_OPTION, () -> click(button("Supprimer"))));
		assertEquals(0, table().getRowCount());
	}

	@Test
	void contraintesDeDates() throws Exception {
		open(util().creationEcheancierSimple(ec = new EOEditingContext(), "Loyer", new BigDecimal("600"), date("15/01/2027"), null, false));
		controller.setDatePremiereEcheanceContrainte(date("16/01/2027"));
		controller.setDateDerniereEcheanceContrainte(date("15/02/2027"));
		type(controller.tfNbEcheances, "2");
		// The first échéance falls one day before the allowed first date.
		assertEquals("Contrainte de date", answerAfter(JOptionPane.OK_OPTION, () -> click(button("Calculer les échéances"))));
		type(controller.tf1ereEcheanceDate, "16/01/2027");
		// Starting at the allowed first date, the second monthly échéance falls one day after the
		// allowed last date, so nothing is computed.
		assertEquals("Contrainte de date", answerAfter(JOptionPane.OK_OPTION, () -> click(button("Calculer les échéances"))));
		assertEquals(0, table().getRowCount());
		type(controller.tf1ereEcheanceDate, "20/01/2027");
		type(controller.tfNbEcheances, "1");
		click(button("Calculer les échéances"));
		// A single échéance fits inside the allowed range.
		assertEquals(1, table().getRowCount());
	}

	@Test
	void ouvertureEnLectureSeuleEtSuppression() throws Exception {
		Number id = savedEcheancier("Abonnement", "400", 4);
		// Opened with true, every editing button is disabled and only Annuler stays enabled.
		open(util().ouvertureEcheancier(ec = new EOEditingContext(), id, true, false));
		assertEquals("Abonnement", controller.tfLibelle.getText());
		assertEquals("4", controller.tfNbEcheances.getText());
		assertEquals(4, table().getRowCount());
		select(0);
		String[] disabled = {"Calculer les échéances", "Valider", "Modifier", "Supprimer", "Ajouter"};
		for (int i = 0; i < disabled.length; i++) {
			assertFalse(button(disabled[i]).isEnabled(), disabled[i]);
		}
		assertTrue(button("Annuler").isEnabled());

		// deleting by id asks (closing the question deletes nothing), then leaves the échéancier
		// SUPPRIME, which can no longer be opened
		EOEditingContext other = new EOEditingContext();
		// Closing the question leaves nothing pending in the other context; the Yes below only
		// marks the échéancier, and saveChanges writes it.
		assertEquals("Attention", answerAfter(JOptionPane.CLOSED_OPTION, () -> suppression(other, id)));
		assertFalse(other.hasChanges());
		assertEquals("Attention", answerAfter(JOptionPane.YES_OPTION, () -> suppression(other, id)));
		other.saveChanges();
		assertEquals("SUPPRIME", Echeancier.objectWithPrimaryKey(new EOEditingContext(), id).echEtat());
		// Reopening an échéancier in state SUPPRIME is refused.
		EcheancierException refused = assertThrows(EcheancierException.class,
				() -> util().ouvertureEcheancier(new EOEditingContext(), id, false, false));
		assertEquals("L'échéancier spécifié a été supprimé.", refused.getMessage());
	}

	@Test
	void boutonsDImpression() throws Exception {
		open(util().creationEcheancierPrelevement(ec = new EOEditingContext(), "Cantine", new BigDecimal("200"), date("05/01/2027"), null, RIB, false));
		type(controller.tfNbEcheances, "2");
		click(button("Calculer les échéances"));
		// The print buttons stay disabled until the échéancier has been validated.
		assertFalse(button("Echéancier").isEnabled() || button("Autoris. prélèv.").isEnabled());
		click(button("Valider"));
		assertTrue(button("Echéancier").isEnabled() && button("Autoris. prélèv.").isEnabled());
		controller.dispose();

		open(util().ouvertureEcheancier(ec = new EOEditingContext(), (Number)validatedKey, false, false));
		assertTrue(button("Echéancier").isEnabled() && button("Autoris. prélèv.").isEnabled());
		controller.dispose();

		// A simple échéancier can print its schedule but has no prélèvement authorisation.
		open(util().ouvertureEcheancier(ec = new EOEditingContext(), savedEcheancier("Simple", "100", 1), false, false));
		assertTrue(button("Echéancier").isEnabled());
		assertFalse(button("Autoris. prélèv.").isEnabled());
	}

	// --- helpers

	static EcheancierControllerUtil util() {
		return new EcheancierControllerUtil();
	}

	static NSTimestamp date(String text) throws Exception {
		// Parses day/month/year text into the timestamps the screen shows.
		return (NSTimestamp)new NSTimestampFormatter("%d/%m/%Y").parseObject(text);
	}

	/** A simple échéancier saved through the screen, by its key. */
	Number savedEcheancier(String libelle, String montant, int nombre) throws Exception {
		// Builds and validates through its own screen and editing context, then disposes it,
		// leaving validatedKey as the result.
		open(util().creationEcheancierSimple(new EOEditingContext(), libelle, new BigDecimal(montant), date("01/06/2027"), null, false));
		type(controller.tfNbEcheances, String.valueOf(nombre));
		click(button("Calculer les échéances"));
		click(button("Valider"));
		controller.dispose();
		return (Number)validatedKey;
	}

	void suppression(EOEditingContext other, Number id) {
		// The checked exception is wrapped so the call fits the Runnable that answerAfter takes.
		try {
			util().suppressionEcheancier(other, id, true);
		} catch (EcheancierException e) {
			throw new IllegalStateException(e);
		}
	}

	void open(EcheancierController c) throws Exception {
		// The controller is stored before running, so close can dispose it even if running fails.
		controller = c;
		validatedKey = null;
		c.addControllerDelegate(new ControllerDelegate() {
			public void controllerDidValidate(Object key) {
				validatedKey = key;
			}
		});
		// runController executes on the event thread, as every other widget access here does.
		edt(() -> c.runController("Echéancier"));
	}

	static void edt(Runnable runnable) throws Exception {
		// invokeAndWait returns only when the runnable has finished, so a modal pane raised inside
		// it keeps the caller waiting until answerAfter closes that pane.
		SwingUtilities.invokeAndWait(runnable);
	}

	static void click(JButton button) {
		try {
			// Checked exceptions are wrapped so click can sit inside Runnable lambdas.
			edt(() -> button.doClick());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Types the text and presses Enter. */
	static void type(JTextField field, String text) throws Exception {
		edt(() -> {
			field.setText(text);
			// postActionEvent fires the field's action listeners as Enter would, so the screen
			// takes the new text.
			field.postActionEvent();
		});
	}

	JTable table() {
		return controller.tvEcheances.table();
	}

	void select(int row) throws Exception {
		edt(() -> table().setRowSelectionInterval(row, row));
	}

	/** The row's non-empty cells joined by "|". */
	String row(int row) {
		StringBuffer text = new StringBuffer();
		for (int column = 0; column < table().getColumnCount(); column++) {
			Object value = table().getValueAt(row, column);
			// Null and empty cells are skipped, so a row without a comment shows only three parts.
			if (value != null && !"".equals(value)) {
				text.append(text.length() > 0 ? "|" : "").append(value);
			}
		}
		return text.toString();
	}

	JButton button(String text) {
		return find(((RootPaneContainer)controller.component()).getContentPane(), text);
	}

	JButton dialogButton(String text) {
		return find(controller.viewEcheance.getContentPane(), text);
	}

	/**
	 * Looks only at direct children of the container and throws with the caption when no button
	 * matches.
	 */
	static JButton find(Container container, String text) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof JButton && text.equals(((JButton)components[i]).getText())) {
				return (JButton)components[i];
			}
		}
		throw new IllegalArgumentException(text);
	}

	static List editableFields(Container container) {
		List fields = new ArrayList();
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			// Only direct, editable text fields are kept, in component order.
			if (components[i] instanceof JTextField && ((JTextField)components[i]).isEditable()) {
				fields.add(components[i]);
			}
		}
		return fields;
	}

	/** Runs the action while a thread answers the option pane it shows; gives the pane's title, null if none showed. */
	static String answerAfter(int option, Runnable action) throws Exception {
		// A one-element array lets the answering lambda hand the title back.
		String[] title = new String[1];
		Thread answering = new Thread(() -> {
			// 600 tries 50 ms apart give the pane up to about 30 seconds to appear.
			for (int tries = 0; tries < 600 && title[0] == null; tries++) {
				for (Window window : Window.getWindows()) {
					// A showing JDialog counts only when its first content component is a
					// JOptionPane.
					JOptionPane pane = window.isShowing() && window instanceof JDialog ? pane((JDialog)window) : null;
					if (pane != null) {
						title[0] = ((JDialog)window).getTitle();
						message = String.valueOf(pane.getMessage());
						// Setting the value on the event thread closes the pane and makes its show
						// call return that option.
						SwingUtilities.invokeLater(() -> pane.setValue(Integer.valueOf(option)));
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		answering.start();
		// The action runs on the test thread and, through edt, waits until the pane is answered.
		action.run();
		// Interrupting ends the search when no pane appeared, and join waits for the thread so the
		// title is final.
		answering.interrupt();
		answering.join();
		return title[0];
	}

	static JOptionPane pane(JDialog dialog) {
		// An empty content pane yields null instead of an index error.
		Component content = dialog.getContentPane().getComponentCount() > 0 ? dialog.getContentPane().getComponent(0) : null;
		return content instanceof JOptionPane ? (JOptionPane)content : null;
	}
}
