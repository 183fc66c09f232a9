/*
 * Dialog that asks for the name and the function of the person who signs the schedule report.
 * Candidate values come from the two lists that EcheancierReporterParam gathers from the revenue
 * budget line and its parent lines. Each list feeds one label and combo-boxed field, and a list
 * with exactly one entry fills its field in advance. On confirmation valider writes both texts
 * into the same parameter object, then defers to the base class.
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

import org.zalmerix.javaclientutilities.reporting.client.ReporterException;
import org.zalmerix.javaclientutilities.reporting.client.ReporterParamController;
import org.zalmerix.javaclientutilities.reporting.client.ReporterParamControllerDelegate;

public class EcheancierReporterParamController extends ReporterParamController
{
	/** Champ "Fonction du signataire" */
	protected JTextComponent tfSignatureFonction;
	
	/** Champ "Nom Pr&eacute;nom du signataire" */
	protected JTextComponent tfSignatureIdentite;
	
	public EcheancierReporterParamController(EcheancierReporterParam echeancierReporterParam, String title, String message, boolean modal)
	{
		super(echeancierReporterParam, title, message, modal);
		createAndInstallUI();
		pack();
	}
	
	protected void createAndInstallUI()
	{
		getContentPane().setLayout(new BorderLayout());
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
		
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.ipadx = 5;
		gbc.insets = new Insets(5, 5, 5, 5);
		
		JPanel body = new JPanel(gbl);
		body.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		
		// The cast holds because the constructor only accepts an EcheancierReporterParam. If that
		// parameter object could not load its budget line, this list is still its empty initial
		// array and the field starts blank.
		NSArray signatairesIdentites = ((EcheancierReporterParam) reporterParam).getSignatairesIdentites();
		JComponent[] comps = createLabelAndComboBoxedTextField("Identité de la personne signataire :", "", signatairesIdentites, gbl, gbc);
		body.add(comps[0]);
		body.add(comps[1]);
		tfSignatureIdentite = (JTextComponent) comps[2];
		// In a list of one entry, lastObject is that only entry.
		if (signatairesIdentites.count() == 1)
			tfSignatureIdentite.setText(signatairesIdentites.lastObject().toString());
		
		NSArray signatairesFonctions = ((EcheancierReporterParam) reporterParam).getSignatairesFonctions();
		comps = createLabelAndComboBoxedTextField("Fonction de la personne signataire :", "", signatairesFonctions, gbl, gbc);
		body.add(comps[0]);
		body.add(comps[1]);
		tfSignatureFonction = (JTextComponent) comps[2];
		if (signatairesFonctions.count() == 1)
			tfSignatureFonction.setText(signatairesFonctions.lastObject().toString());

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
	
	/**
	 * An empty field is stored as an empty string, which verifyRequiredParametersProvided in
	 * EcheancierReporterParam rejects for both values.
	 */
	protected void valider()
	{
		((EcheancierReporterParam) reporterParam).setSignatureFonction(tfSignatureFonction.getText());
		((EcheancierReporterParam) reporterParam).setSignatureIdentite(tfSignatureIdentite.getText());
		super.valider();
	}
	
	public static void main(String[] args) throws ReporterException {
      // If the budget-line lookup fails, initialize() catches the error and prints it, so the
      // dialog still opens with empty signatory lists.
      EcheancierReporterParamController form = new EcheancierReporterParamController(
    		  new EcheancierReporterParam(null, new Integer( 30626), new Integer(17570), new Integer(1629)),
    		  "Impression de l'echeancier", "Tous les param\u00cbtres sont-ils corrects ?", true);
      form.addReportParamControllerDelegate(new ReporterParamControllerDelegate());
      form.pack();
      form.setVisible(true);
	}
	
}
