// Stand-in for javaclientutilities' org.zalmerix.javaclientutilities.reporting.client.ReporterParamController:
// the dialog in which the user corrects a report's parameters, with its builders of labelled
// fields and its Valider/Annuler buttons.
package org.zalmerix.javaclientutilities.reporting.client;

import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Dialogue de saisie des paramètres d'un rapport. Valider vérifie les paramètres : une erreur
 * est affichée et le dialogue reste ouvert ; sinon il se ferme et les délégués sont prévenus.
 */
public class ReporterParamController extends JDialog {

	protected ReporterParam reporterParam;

	protected String message;

	private final Vector delegates = new Vector();

	public ReporterParamController(ReporterParam reporterParam, String title, String message, boolean modal) {
		super((java.awt.Frame) null, title, modal);
		this.reporterParam = reporterParam;
		this.message = message;
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				annuler();
			}
		});
	}

	public void addReportParamControllerDelegate(ReporterParamControllerDelegate delegate) {
		delegates.addElement(delegate);
	}

	/** Le message d'invite. */
	protected JPanel createHeader() {
		JPanel header = new JPanel(new BorderLayout());
		header.add(new JLabel(message), BorderLayout.CENTER);
		header.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		return header;
	}

	/** Les boutons Valider et Annuler. */
	protected JPanel createFooter() {
		JPanel footer = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton bValider = new JButton("Valider");
		bValider.addActionListener(e -> valider());
		JButton bAnnuler = new JButton("Annuler");
		bAnnuler.addActionListener(e -> annuler());
		footer.add(bValider);
		footer.add(bAnnuler);
		getRootPane().setDefaultButton(bValider);
		return footer;
	}

	/** Un libellé non modifiable. */
	protected JTextComponent createLabel(String text) {
		JTextArea label = new JTextArea(text);
		label.setEditable(false);
		label.setFocusable(false);
		label.setOpaque(false);
		label.setBorder(null);
		label.setFont(UIManager.getFont("Label.font"));
		return label;
	}

	protected JTextComponent createTextField(String initialText) {
		return new JTextField(initialText, 20);
	}

	/**
	 * Libellé et liste modifiable des choix, placés sur une ligne de <code>gbl</code>.
	 * @return le libellé, la liste et le champ de saisie de la liste.
	 */
	protected JComponent[] createLabelAndComboBoxedTextField(String label, String initialText, NSArray choices, GridBagLayout gbl, GridBagConstraints gbc) {
		Vector items = new Vector();
		for (int i = 0; i < choices.count(); i++) {
			items.addElement(choices.objectAtIndex(i));
		}
		JComboBox combo = new JComboBox(items);
		combo.setEditable(true);
		// No choice selected at first, so that picking any one fills the field.
		combo.setSelectedIndex(-1);
		JTextComponent editor = (JTextComponent) combo.getEditor().getEditorComponent();
		editor.setText(initialText);
		return placeOnRow(createLabel(label), combo, editor, gbl, gbc);
	}

	/**
	 * Libellé et zone de texte de plusieurs lignes, placés sur une ligne de <code>gbl</code>.
	 * @return le libellé et la zone de texte.
	 */
	protected JComponent[] createLabelAndTextArea(String label, String initialText, GridBagLayout gbl, GridBagConstraints gbc) {
		JTextArea area = new JTextArea(initialText, 3, 30);
		area.setBorder(new JTextField().getBorder());
		JComponent[] comps = placeOnRow(createLabel(label), area, area, gbl, gbc);
		return new JComponent[] {comps[0], comps[1]};
	}

	private JComponent[] placeOnRow(JComponent label, JComponent field, JComponent text, GridBagLayout gbl, GridBagConstraints gbc) {
		gbc.weightx = 0.25;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbl.setConstraints(label, gbc);
		gbc.weightx = 1.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(field, gbc);
		return new JComponent[] {label, field, text};
	}

	/** Ferme le dialogue sans valider. */
	protected void annuler() {
		dispose();
		for (int i = 0; i < delegates.size(); i++) {
			((ReporterParamControllerDelegate) delegates.elementAt(i)).reporterParamControllerDidCancel(this);
		}
	}

	/** Vérifie les paramètres ; en cas d'erreur affiche son message et garde le dialogue ouvert. */
	protected void valider() {
		try {
			reporterParam.verifyRequiredParametersProvided();
		} catch (ReporterParamException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Paramètre manquant", JOptionPane.WARNING_MESSAGE);
			return;
		}
		dispose();
		for (int i = 0; i < delegates.size(); i++) {
			((ReporterParamControllerDelegate) delegates.elementAt(i)).reporterParamControllerDidValidate(this);
		}
	}
}
