/*
 * Runs a scripted pass over the schedule process against the supplied editing context: it prints
 * the SIMPLE and PRELEVEMENT types, creates a schedule, generates its instalments, rewrites each
 * one, adds two more and prints the records after each step. All changes stay pending in the
 * shared editing context until the single save at the end, and any exception rolls them back
 * instead.
 */
package org.zalmerix.echeancier.client.test;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;
import java.text.DateFormat;

import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.metier.EcheancierDetail;
import org.zalmerix.echeancier.client.metier.EcheancierType;
import org.zalmerix.echeancier.client.process.EcheancierProcess;
import org.zalmerix.echeancier.common.util.debug.Debug;

/**
 * 
 * Classe de test des processus echeancier
 * 
 *
 */
public class EcheancierProcessTest {

	protected EOEditingContext ec;

	public EcheancierProcessTest(final EOEditingContext ec) {
		this.ec = ec;
	}

	public void go() {
		// The process and every object it creates share this editing context, so nothing reaches
		// the store before the final save.
		EcheancierProcess echeancierProcess = new EcheancierProcess(this.ec, Boolean.TRUE);
		Echeancier echeancier = null;
		try {
			Debug.printRecord("type aucun", EcheancierType.TypeEcheancier(this.ec, "SIMPLE"));
			Debug.printRecord("type prelev", EcheancierType.TypeEcheancier(this.ec, "PRELEVEMENT"));

			System.out.println();
			System.out.println();

			echeancier = echeancierProcess.creerEcheancier("Echeancier Test", new BigDecimal(12342.0), new Integer(13), EcheancierType.TypeEcheancier(this.ec, "SIMPLE"), "VALIDE");
			Debug.printRecord("\necheancier cree", echeancier);
			Debug.printArray("\necheances apres creation echeancier", echeancier.details());

			System.out.println();
			System.out.println();

			// The short date format follows the default locale, so "01/01/2007" here and
			// "10/05/2007" below may be read day-first or month-first.
			echeancierProcess.creerEcheances(echeancier, new NSTimestamp(DateFormat.getDateInstance(DateFormat.SHORT).parse("01/01/2007")), new BigDecimal(557.0));
			Debug.printArray("\n" + echeancier.details().count() + " echeances creees", echeancier.details());

			System.out.println();
			System.out.println();

			// Passes each instalment's own planned date and amount back unchanged, with only the
			// text argument differing; index 0 gets "Echeance 1".
			for (int i = 0; i < echeancier.details().count(); i++) {
				EcheancierDetail echeance = (EcheancierDetail) echeancier.details().objectAtIndex(i);
				System.out.println("Modif echeance " + i + "...");
				echeancierProcess.modifierEcheance(echeance, echeance.echdDatePrevue(), echeance.echdMontant(), "Echeance " + (i + 1));
			}
			Debug.printArray("\necheances modifiees", echeancier.details());
			Debug.printRecord("\necheancier apres echeances modif", echeancier);

			System.out.println();
			System.out.println();

			// The no-argument timestamp is the current moment.
			echeancierProcess.ajouterEcheance(echeancier, new NSTimestamp(), new BigDecimal(500.0), "today");
			Debug.printRecord("\necheancier apres ajout echeance 1", echeancier);
			Debug.printArray("\necheances apres ajout echeance 1", echeancier.details());

			System.out.println();
			System.out.println();

			echeancierProcess.ajouterEcheance(echeancier, new NSTimestamp(DateFormat.getDateInstance(DateFormat.SHORT).parse("10/05/2007")), new BigDecimal(500.0), "coucou");
			Debug.printRecord("\necheancier apres ajout echeance 2", echeancier);
			Debug.printArray("\necheances apres ajout echeance 2", echeancier.details());

			System.out.println();
			System.out.println();

			this.ec.saveChanges();
		} catch (Exception e) {
			// Revert discards every pending insert and change, so the following save has nothing
			// left to commit.
			e.printStackTrace();
			this.ec.revert();
			this.ec.saveChanges();

		}
	}
}
