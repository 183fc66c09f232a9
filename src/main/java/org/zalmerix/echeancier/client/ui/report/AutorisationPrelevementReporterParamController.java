/*
 * Dialog that collects the report's parameters: the two issuer numbers, the client's personal
 * address and the client's bank domiciliation address. The constructor builds the content pane
 * once through createAndInstallUI, and the body fields are prefilled from the
 * AutorisationPrelevementReporterParam passed in. Header and footer come unchanged from
 * ReporterParamController. When the user confirms, valider copies the four fields' text back into
 * that same parameter object before the base class carries on, while annuler only defers to the
 * base class.
 */
package org.zalmerix.echeancier.client.ui.report;

import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.zalmerix.cocowork.client.metier.grhum.editor.AdresseEditorController;
import org.zalmerix.cocowork.client.metier.grhum.editor.AdresseEditorPanel;
import org.zalmerix.javaclientutilities.reporting.client.ReporterException;
import org.zalmerix.javaclientutilities.reporting.client.ReporterParamController;
import org.zalmerix.javaclientutilities.reporting.client.ReporterParamControllerDelegate;

public class AutorisationPrelevementReporterParamController extends ReporterParamController
{
	/** Les param&egrave;tres du rapport */
	protected AutorisationPrelevementReporterParam autorisationPrelevementReporterParam;
	
	/** Champ "Num&eacute;ro National Emetteur" */
	protected JTextComponent tfNumeroNationalEmetteur;
	
	/** Champ "Num&eacute;ro Emetteur Interne" */
	protected JTextComponent tfNumeroEmetteurInterne;
	
	/** Champ "Adresse personnelle du client" */
	protected JTextComponent tfAdresseClient;
	
    /** Champ "Adresse de facturation du client" */
    protected JTextComponent tfAdresseFacturationClient;
	
	/** Champ "Adresse de domiciliation bancaire du client" */
	protected JTextComponent tfAdresseDomiciliationBancaireClient;
	
	/** Le contr&ocirc;leur de saisie d'adresse */
	protected AdresseEditorController adresseEditorController;
	
	public AutorisationPrelevementReporterParamController(AutorisationPrelevementReporterParam autorisationPrelevementReporterParam, String title, String message, boolean modal)
	{
		super(autorisationPrelevementReporterParam, title, message, modal);
		adresseEditorController = new AdresseEditorController(new AdresseEditorPanel());
		// createBody reads its initial values through getReporterParam, so the UI can only be
		// built after super() has received the parameter object.
		createAndInstallUI();
		setSize(400, 300);
		pack();
	}

	/**
	 * Utiliser cette m&eacute;thode plut&ocirc;t que l'attribut <code>reporterParam</code>
	 * 
	 * @return Le <code>ReporterParam</code> sous sa forme sp&eacute;cifique <code>AutorisationPrelevementReporterParam</code>
	 */
	protected AutorisationPrelevementReporterParam getReporterParam()
	{
		// Casts the inherited reporterParam; the constructor only accepts an
		// AutorisationPrelevementReporterParam, so the cast holds for dialogs built through it.
		return (AutorisationPrelevementReporterParam) this.reporterParam;
	}
	
	protected void createAndInstallUI()
	{
		// The two 10-pixel gaps keep the header, body and footer apart.
		getContentPane().setLayout(new BorderLayout(10, 10));
		getContentPane().add(createHeader(), BorderLayout.PAGE_START);
		getContentPane().add(createBody(), BorderLayout.CENTER);
		getContentPane().add(createFooter(), BorderLayout.PAGE_END);
	}
	
	protected JPanel createHeader()
	{
		return super.createHeader();
	}
	
	protected JPanel createBody()
	{
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weighty = 0;
		gbc.ipadx = 5;
		gbc.insets = new Insets(5, 5, 5, 5);
		
		JPanel body = new JPanel(gbl);
		body.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		JTextComponent comp;
		
		comp = createLabel("Numéro National Emetteur :");
		// Each row pairs a label, whose RELATIVE gridwidth makes it the next-to-last cell, with a
		// field whose REMAINDER gridwidth ends the row. The weights 0.25 and 1.0 split spare width
		// 1:4, so 100 extra pixels give 20 to the label column and 80 to the field column.
		gbc.weightx = 0.25;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbl.setConstraints(comp, gbc);
		body.add(comp);
		
		comp = createTextField(getReporterParam().getNumeroNationalEmetteur());
		gbc.weightx = 1.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(comp, gbc);
		body.add(comp);
		tfNumeroNationalEmetteur = comp;
		
		comp = createLabel("Numéro Emetteur Interne :");
		gbc.weightx = 0.25;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbl.setConstraints(comp, gbc);
		body.add(comp);
		
		comp = createTextField(getReporterParam().getNumeroEmetteurInterne());
		gbc.weightx = 1.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(comp, gbc);
		body.add(comp);
		tfNumeroEmetteurInterne = comp;
		
		NSArray adressesClient = getReporterParam().getAdressesClient();
		// The helper is given gbl and gbc to lay out its components; the first two returned
		// components go into the panel, and the third is the editable text component read back in
		// valider.
		JComponent[] comps = createLabelAndComboBoxedTextField("Adresse personnel du client :", "", adressesClient, gbl, gbc);
		body.add(comps[0]);
		body.add(comps[1]);
		tfAdresseClient = (JTextComponent) comps[2];
		// With exactly one known address the field is prefilled; with none or several it starts
		// empty.
		if (adressesClient.count() == 1)
			tfAdresseClient.setText(adressesClient.objectAtIndex(0).toString());
		
		comps = createLabelAndTextArea("Adresse de domiciliation bancaire du client :", getReporterParam().getAdresseDomiciliationBancaireClient(), gbl, gbc);
		body.add(comps[0]);
		body.add(comps[1]);
		// Unlike the combo-boxed helper, here the second returned component is itself the text
		// area, so it is both added and kept.
		tfAdresseDomiciliationBancaireClient = (JTextComponent) comps[1];
		
		body.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return body;
	}
	
	protected JPanel createFooter()
	{
		return super.createFooter();
	}
	
	protected void annuler()
	{
		super.annuler();
	}
	
	protected void valider()
	{
		// Text is copied as typed, with no check or trimming, and before super.valider() so the
		// parameter object already holds the new values when the base class continues.
		getReporterParam().setNumeroNationalEmetteur(tfNumeroNationalEmetteur.getText());
		getReporterParam().setNumeroEmetteurInterne(tfNumeroEmetteurInterne.getText());
		getReporterParam().setAdresseDomiciliationBancaireClient(tfAdresseDomiciliationBancaireClient.getText());
		getReporterParam().setAdresseClient(tfAdresseClient.getText());
		super.valider();
	}
	
	public static void main(String[] args) throws ReporterException {
	  // Standalone launch for trying the dialog: it builds a parameter object with a null editing
	  // context and fixed numbers, attaches a default delegate and shows the dialog.
	  AutorisationPrelevementReporterParamController form = new AutorisationPrelevementReporterParamController(
			  new AutorisationPrelevementReporterParam(null,
					  new Integer( 30626), new Integer(17570), new Integer(1629),
					  new Integer(100000)),
					  "Edition : autorisation de prélèvement",
					  "Tous les paramètres sont-ils corrects ?", true);
      form.addReportParamControllerDelegate(new ReporterParamControllerDelegate());
      form.pack();
      form.setVisible(true);
}
	
}
