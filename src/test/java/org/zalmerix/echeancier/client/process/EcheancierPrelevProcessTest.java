/*
 * Tests EcheancierPrelevProcess, which builds an Echeancier of type PRELEVEMENT tied to a debtor
 * RIB order, and then splits it into échéances. Each test builds through the create helper in the
 * per-test editing context and calls saveChanges. It then reads the result back with read, which
 * uses a new editing context, so the assertions see what was stored rather than the objects held
 * in ec. The database is prepared once for the whole class under the name "prelev", so rows from
 * earlier tests remain. For that reason the tests look rows up by primary key, and the refusal
 * test compares a row count before and after.
 */
package org.zalmerix.echeancier.client.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zalmerix.echeancier.client.StandIn;
import org.zalmerix.echeancier.client.exception.EcheancierException;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.metier.EcheancierPrelev;

class EcheancierPrelevProcessTest {

	/**
	 * First due date for every échéancier built here; GregorianCalendar months are zero-based, so
	 * 0 is the first month of the year.
	 */
	static final NSTimestamp FIRST = new NSTimestamp(new GregorianCalendar(2027, 0, 5).getTime());

	EOEditingContext ec;
	EcheancierPrelevProcess process;

	@BeforeAll
	static void database() {
		StandIn.freshDatabase("prelev");
	}

	@BeforeEach
	void context() {
		ec = new EOEditingContext();
		process = new EcheancierPrelevProcess(ec, Boolean.FALSE);
	}

	/**
	 * Builds the prélèvement with RIB 100000 in state VALIDE, then adds échéances with a null
	 * first amount and a gap of one Calendar.MONTH, so they are monthly from FIRST; without
	 * creerEcheances the échéancier has no details and saving is refused, as the last test shows.
	 */
	EcheancierPrelev create(String libelle, String montant, int nb) throws Exception {
		EcheancierPrelev prelev = process.creerEcheancierPrelevement(libelle, new BigDecimal(montant), Integer.valueOf(nb), Integer.valueOf(100000), "VALIDE");
		process.creerEcheances(prelev, FIRST, null, Integer.valueOf(1), Integer.valueOf(Calendar.MONTH));
		return prelev;
	}

	static EcheancierPrelev read(Object echpId) throws EcheancierException {
		// A new editing context forces a fetch by key instead of returning the instance already
		// registered in ec.
		return new EcheancierPrelev().objectWithPrimaryKey(new EOEditingContext(), (Number) echpId);
	}

	@Test
	void creerEcheancierPrelevementKeepsTheRibWithTypePrelevement() throws Exception {
		EcheancierPrelev prelev = create("Prélèvement loyer", "900.00", 3);
		ec.saveChanges();

		EcheancierPrelev read = read(prelev.primaryKeyForObject());
		// The RIB order handed to creerEcheancierPrelevement is stored unchanged.
		assertEquals(100000, read.ribOrdreDebiteur().intValue());
		Echeancier echeancier = read.echeancier();
		assertEquals("PRELEVEMENT", echeancier.type().echtCode());
		assertEquals("Prélèvement loyer", echeancier.echLibelle());
		assertEquals(3, echeancier.details().count());
		// 900.00 over 3 monthly échéances; the details add back up to the full amount.
		assertEquals(new BigDecimal("900.00"), echeancier.totalMontantsDetails());
	}

	@Test
	void modifierEcheancierPrelevementChangesItsEcheancier() throws Exception {
		EcheancierPrelev prelev = create("Avant", "900.00", 3);
		ec.saveChanges();
		// Changing the amount and the count does not rebuild the échéances, so creerEcheances is
		// called again: a first amount of 300.00 plus the rest of 1200.00 over the other three
		// gives the 4 details checked below, replacing the earlier 3.
		process.modifierEcheancierPrelevement(prelev, "Après", new BigDecimal("1200.00"), Integer.valueOf(4));
		process.creerEcheances(prelev, FIRST, new BigDecimal("300.00"), Integer.valueOf(1), Integer.valueOf(Calendar.MONTH));
		ec.saveChanges();

		Echeancier echeancier = read(prelev.primaryKeyForObject()).echeancier();
		assertEquals("Après", echeancier.echLibelle());
		assertEquals(new BigDecimal("1200.00"), echeancier.echMontant());
		assertEquals(4, echeancier.details().count());
	}

	@Test
	void supprimerSetsTheEcheancierSupprimeAndReturnsTheKey() throws Exception {
		EcheancierPrelev first = create("Premier", "100.00", 1);
		EcheancierPrelev second = create("Second", "100.00", 1);
		ec.saveChanges();
		// Deletion by object returns the échéancier's key; deletion by key is the other path, and
		// both only set the state to SUPPRIME, since the rows can still be read back below.
		assertEquals(first.primaryKeyForObject(), process.supprimerEcheancierPrelevement(first));
		process.supprimerEcheancier((Number) second.primaryKeyForObject());
		ec.saveChanges();

		assertEquals("SUPPRIME", read(first.primaryKeyForObject()).echeancier().echEtat());
		assertEquals("SUPPRIME", read(second.primaryKeyForObject()).echeancier().echEtat());
	}

	@Test
	void refusesMissingEcheanciersAndUnknownKeys() {
		assertThrows(EcheancierException.class, () -> process.supprimerEcheancierPrelevement(null));
		assertThrows(EcheancierException.class, () -> process.supprimerEcheancier(null));
		EcheancierException e = assertThrows(EcheancierException.class, () -> process.supprimerEcheancier(Integer.valueOf(99999)));
		// The refusal message carries the unknown key, here 99999, which the fresh database does
		// not hold.
		assertEquals("Aucun échéancier trouvé ayant l'identifiant echpId=99999", e.getMessage());
		assertThrows(EcheancierException.class, () -> process.creerEcheances(null, FIRST, null, Integer.valueOf(1), Integer.valueOf(Calendar.MONTH)));
	}

	@Test
	void savingRunsTheEcheancierRulesAndWritesNothingWhenRefused() throws Exception {
		// Rows present before the attempt, so the check below does not depend on what earlier
		// tests saved.
		int before = StandIn.count("SELECT COUNT(*) FROM ECHEANCIER_PRELEV");
		process.creerEcheancierPrelevement("Sans échéances", new BigDecimal("100.00"), Integer.valueOf(2), Integer.valueOf(100000), "VALIDE");
		// Two échéances are asked for but none are created, so the save is refused with the
		// échéancier's count message.
		NSValidation.ValidationException e = assertThrows(NSValidation.ValidationException.class, ec::saveChanges);
		assertEquals(Echeancier.MESSAGE_ERREUR_NOMBRE_ECHEANCES, e.getMessage());
		// The table count is unchanged, so the refused save wrote nothing.
		assertEquals(before, StandIn.count("SELECT COUNT(*) FROM ECHEANCIER_PRELEV"));
		// Reverting drops the refused inserts, so nothing is left pending in ec.
		ec.revert();
		assertFalse(ec.hasChanges());
	}

}
