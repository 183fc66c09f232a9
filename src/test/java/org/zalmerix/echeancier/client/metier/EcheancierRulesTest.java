/*
 * Checks the rules applied when an editing context saves an échéancier and its échéances: required
 * label, announced count, sum of amounts and positive amounts. Each test starts from an unsaved
 * échéancier built by EcheancierProcess in a new editing context, so a refused save leaves nothing
 * written. It also checks revert, and how EcheancierType finds its reference rows.
 */
package org.zalmerix.echeancier.client.metier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSValidation;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zalmerix.echeancier.client.StandIn;
import org.zalmerix.echeancier.client.process.EcheancierProcess;

class EcheancierRulesTest {

	EOEditingContext ec;
	Echeancier echeancier;

	@BeforeAll
	static void database() {
		StandIn.freshDatabase("rules");
	}

	/** An échéancier of 1000.00 in 3 échéances (333.33, 333.33, 333.34), not saved. */
	@BeforeEach
	void echeancier() throws Exception {
		ec = new EOEditingContext();
		EcheancierProcess process = new EcheancierProcess(ec, Boolean.FALSE);
		echeancier = process.creerEcheancier("Règles", new BigDecimal("1000.00"), Integer.valueOf(3), EcheancierType.TypeEcheancier(ec, "SIMPLE"), "VALIDE");
		process.creerEcheances(echeancier, new NSTimestamp(new GregorianCalendar(2027, 0, 1).getTime()), null);
	}

	EcheancierDetail echeance(int index) {
		// Sorted by ascending numero, so index 0 is the first échéance and index 2 the last, the
		// one holding 333.34.
		return (EcheancierDetail) echeancier.details(EcheancierDetail.SORT_NUMERO_ASC).objectAtIndex(index);
	}

	/**
	 * Comparing the ECHEANCIER_DETAIL row count before and after proves a refused save writes no
	 * échéance; the message must match exactly.
	 */
	void assertSaveRefused(String message) throws Exception {
		int before = StandIn.count("SELECT COUNT(*) FROM ECHEANCIER_DETAIL");
		NSValidation.ValidationException e = assertThrows(NSValidation.ValidationException.class, ec::saveChanges);
		assertEquals(message, e.getMessage());
		assertEquals(before, StandIn.count("SELECT COUNT(*) FROM ECHEANCIER_DETAIL"));
	}

	@Test
	void saveChecksLabelCountAndSum() throws Exception {
		echeancier.setEchLibelle("");
		assertSaveRefused(Echeancier.MESSAGE_ERREUR_LIBELLE_ECHEANCIER_OBLIGATOIRE);
		echeancier.setEchLibelle("Règles");
		// Four announced against three existing échéances.
		echeancier.setEchNbEcheances(Integer.valueOf(4));
		assertSaveRefused(Echeancier.MESSAGE_ERREUR_NOMBRE_ECHEANCES);
		echeancier.setEchNbEcheances(Integer.valueOf(3));
		// 333.33 + 333.33 + 333.35 gives 1000.01, not the 1000.00 of the échéancier.
		echeance(2).setEchdMontant(new BigDecimal("333.35"));
		assertSaveRefused(Echeancier.MESSAGE_ERREUR_SOMMES_ECHEANCES);
		echeance(2).setEchdMontant(new BigDecimal("333.34"));
		ec.saveChanges();

		// an update is checked too; the sum is compared at 2 decimals
		echeancier.setEchMontant(new BigDecimal("1000.004"));
		// With échéances summing to 1000.00, the test expects 1000.004 to be accepted and 1000.005
		// refused.
		ec.saveChanges();
		echeancier.setEchMontant(new BigDecimal("1000.005"));
		assertSaveRefused(Echeancier.MESSAGE_ERREUR_SOMMES_ECHEANCES);
	}

	@Test
	void saveRefusesAnEcheanceThatIsNotPositive() throws Exception {
		// -66.67 + 733.33 + 333.34 still makes 1000.00, so only the negative amount can cause the
		// refusal.
		echeance(0).setEchdMontant(new BigDecimal("-66.67"));
		echeance(1).setEchdMontant(new BigDecimal("733.33"));
		assertSaveRefused("Montant d'échéance nul ou négatif interdit.");
	}

	@Test
	void revertDropsAllUnsavedChanges() throws Exception {
		int before = StandIn.count("SELECT COUNT(*) FROM ECHEANCIER");
		// Revert drops the unsaved échéancier and its échéances, so the following save adds no
		// ECHEANCIER row.
		ec.revert();
		assertFalse(ec.hasChanges());
		ec.saveChanges();
		assertEquals(before, StandIn.count("SELECT COUNT(*) FROM ECHEANCIER"));

		// Reruns the setup, which replaces ec and echeancier with a new context and a new
		// échéancier; once saved, revert brings back the stored label.
		echeancier();
		ec.saveChanges();
		echeancier.setEchLibelle("Modifié");
		ec.revert();
		assertEquals("Règles", echeancier.echLibelle());
		assertFalse(ec.hasChanges());
	}

	@Test
	void typeEcheancierReadsTheReferenceRowsAndReturnsNullForAnUnknownCode() {
		assertEquals("Echéancier simple", EcheancierType.TypeEcheancier(ec, "SIMPLE").echtLibelle());
		assertEquals("Prélèvements automatiques", EcheancierType.TypeEcheancier(ec, "PRELEVEMENT").echtLibelle());
		EOEditingContext other = new EOEditingContext();
		// The type is fetched into the editing context passed in, not into a shared one.
		assertSame(other, EcheancierType.TypeEcheancier(other, "SIMPLE").editingContext());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// For an unknown code the method prints its message on System.out; the stream is swapped
		// to capture it and restored in finally so later tests print normally.
		System.setOut(new PrintStream(printed, true));
		try {
			assertNull(EcheancierType.TypeEcheancier(ec, "INCONNU"));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Aucun enregistrement trouve dans EcheancierType pour le code INCONNU."));
	}

}
