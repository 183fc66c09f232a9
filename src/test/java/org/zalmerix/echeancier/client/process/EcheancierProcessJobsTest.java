/*
 * Tests EcheancierProcess on SIMPLE échéanciers: creating them, splitting them into échéances,
 * adding, moving and deleting single échéances, changing the échéancier, and marking it deleted.
 * Every test gets a new editing context and process, while the "process" database is shared by the
 * whole class, so database checks filter on the échéancier's own key. The helpers read échéances
 * in number order as plain Lists, so whole sequences of amounts, dates or numbers can be compared
 * with List.of. assertRefused checks both the exception type and the start of its message, because
 * each bad input has its own message.
 */
package org.zalmerix.echeancier.client.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.zalmerix.echeancier.client.StandIn;
import org.zalmerix.echeancier.client.exception.EcheancierDetailException;
import org.zalmerix.echeancier.client.exception.EcheancierException;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.metier.EcheancierDetail;
import org.zalmerix.echeancier.client.metier.EcheancierType;

class EcheancierProcessJobsTest {

	EOEditingContext ec;
	EcheancierProcess process;

	@BeforeAll
	static void database() {
		// The database is prepared once, so saved rows accumulate across the tests of this class.
		StandIn.freshDatabase("process");
	}

	@BeforeEach
	void context() {
		ec = new EOEditingContext();
		process = new EcheancierProcess(ec, Boolean.FALSE);
	}

	/**
	 * Creates a VALIDE échéancier of type SIMPLE looked up in ec, with no échéances yet.
	 */
	Echeancier create(String libelle, String montant, int nb) throws EcheancierException {
		return process.creerEcheancier(libelle, new BigDecimal(montant), Integer.valueOf(nb), EcheancierType.TypeEcheancier(ec, "SIMPLE"), "VALIDE");
	}

	/**
	 * A null first amount makes creerEcheances split the total evenly.
	 */
	Echeancier createWithEcheances(String libelle, String montant, int nb) throws Exception {
		Echeancier echeancier = create(libelle, montant, nb);
		process.creerEcheances(echeancier, day(2027, 3, 1), null);
		return echeancier;
	}

	static NSTimestamp day(int year, int month, int day) {
		// Takes a 1-based month and converts it to GregorianCalendar's 0-based month.
		return new NSTimestamp(new GregorianCalendar(year, month - 1, day).getTime());
	}

	/** The values of key of the échéances, in number order. */
	static List values(Echeancier echeancier, String key) {
		// Sorting by number first makes the list order stable; valueForKey on the NSArray collects
		// the key from each detail, and vector turns that into a java.util List.
		return ((NSArray) echeancier.details(EcheancierDetail.SORT_NUMERO_ASC).valueForKey(key)).vector();
	}

	static EcheancierDetail echeance(Echeancier echeancier, int index) {
		return (EcheancierDetail) echeancier.details(EcheancierDetail.SORT_NUMERO_ASC).objectAtIndex(index);
	}

	/**
	 * The actual message is passed as the failure text, so a wrong refusal shows what was thrown.
	 */
	static void assertRefused(Class type, String start, Executable call) {
		Throwable e = assertThrows(type, call);
		assertTrue(e.getMessage().startsWith(start), e.getMessage());
	}

	@Test
	void creerEcheancesSplitsMonthlyAndASecondContextReadsItBack() throws Exception {
		Echeancier echeancier = create("Loyer 2027", "1000.00", 3);
		process.creerEcheances(echeancier, day(2027, 1, 15), null);
		// 1000.00 / 3 rounds to 333.33 for the first two échéances; the last takes the rest,
		// 1000.00 − 666.66 = 333.34, so the sum is exact.
		assertEquals(List.of(new BigDecimal("333.33"), new BigDecimal("333.33"), new BigDecimal("333.34")), values(echeancier, "echdMontant"));
		// The échéances fall on the same day of consecutive months.
		assertEquals(List.of(day(2027, 1, 15), day(2027, 2, 15), day(2027, 3, 15)), values(echeancier, "echdDatePrevue"));
		ec.saveChanges();

		// A second editing context fetches from the database; assertNotSame proves it is a
		// separate instance and not the cached one.
		Echeancier read = Echeancier.objectWithPrimaryKey(new EOEditingContext(), (Number) echeancier.primaryKeyForObject());
		assertNotSame(echeancier, read);
		assertEquals("Loyer 2027", read.echLibelle());
		assertEquals("VALIDE", read.echEtat());
		assertEquals("SIMPLE", read.type().echtCode());
		assertEquals(values(echeancier, "echdMontant"), values(read, "echdMontant"));
		assertEquals(values(echeancier, "echdDatePrevue"), values(read, "echdDatePrevue"));
	}

	@Test
	void creerEcheancesReplacesTheExistingOnesAndHonoursTheFirstAmountAndTheGap() throws Exception {
		Echeancier echeancier = createWithEcheances("Cantine", "100.00", 3);
		ec.saveChanges();
		// The first échéance gets 40.00 and the gaps are 10 Calendar.DATE units; the remaining
		// 60.00 is split over the other two échéances, giving 30.00 each, ten days apart.
		process.creerEcheances(echeancier, day(2027, 1, 1), new BigDecimal("40.00"), Integer.valueOf(10), Integer.valueOf(Calendar.DATE));
		assertEquals(List.of(new BigDecimal("40.00"), new BigDecimal("30.00"), new BigDecimal("30.00")), values(echeancier, "echdMontant"));
		assertEquals(List.of(day(2027, 1, 1), day(2027, 1, 11), day(2027, 1, 21)), values(echeancier, "echdDatePrevue"));
		ec.saveChanges();
		// Only 3 rows exist for this key after saving, so the échéances built earlier were deleted
		// rather than kept alongside the new ones.
		assertEquals(3, StandIn.count("SELECT COUNT(*) FROM ECHEANCIER_DETAIL WHERE ECH_ID = ?", echeancier.primaryKeyForObject()));
	}

	@Test
	void creerEcheancierAndCreerEcheancesRefuseEachMissingInput() throws Exception {
		EcheancierType type = EcheancierType.TypeEcheancier(ec, "SIMPLE");
		BigDecimal montant = new BigDecimal("100.00");
		Integer nb = Integer.valueOf(2);
		// An empty libellé, a zero amount, a zero count, a null type and a null initial state are
		// each refused with their own message.
		assertRefused(EcheancierException.class, "Un libellé", () -> process.creerEcheancier("", montant, nb, type, "VALIDE"));
		assertRefused(EcheancierException.class, "Un montant", () -> process.creerEcheancier("L", BigDecimal.ZERO, nb, type, "VALIDE"));
		assertRefused(EcheancierException.class, "Un nombre", () -> process.creerEcheancier("L", montant, Integer.valueOf(0), type, "VALIDE"));
		assertRefused(EcheancierException.class, "Un type", () -> process.creerEcheancier("L", montant, nb, null, "VALIDE"));
		assertRefused(EcheancierException.class, "Un état initial", () -> process.creerEcheancier("L", montant, nb, type, null));
		// None of the refused calls inserted anything into ec.
		assertFalse(ec.hasChanges());

		Echeancier echeancier = create("L", "100.00", 2);
		assertRefused(EcheancierException.class, "Echéancier de rattachement", () -> process.creerEcheances(null, day(2027, 1, 1), null));
		assertRefused(EcheancierException.class, "Date de première", () -> process.creerEcheances(echeancier, null, null));
		// A first amount equal to the whole 100.00 total is refused for an échéancier of two
		// échéances.
		assertRefused(EcheancierException.class, "Le montant demandé", () -> process.creerEcheances(echeancier, day(2027, 1, 1), montant));
		// The refused calls left the échéancier without details.
		assertEquals(0, echeancier.details().count());
	}

	@Test
	void ajouterEcheanceRenumbersByDateAndRecomputesTheAmount() throws Exception {
		Echeancier echeancier = createWithEcheances("Ajout", "300.00", 3);
		// The new échéance is dated one month before the first existing one, so renumbering by
		// date makes it number 1.
		EcheancierDetail added = process.ajouterEcheance(echeancier, day(2027, 2, 1), new BigDecimal("50.00"), "avance");
		assertEquals(1, added.echdNumero().intValue());
		assertEquals(List.of("avance"), values(echeancier, "echdCommentaire").subList(0, 1));
		// The count goes from 3 to 4 and the amount from 300.00 to 350.00; compareTo ignores the
		// scale of the recomputed total.
		assertEquals(4, echeancier.echNbEcheances().intValue());
		assertEquals(0, new BigDecimal("350.00").compareTo(echeancier.echMontant()));
		ec.saveChanges();
	}

	@Test
	void modifierEcheanceRefusesASecondEcheanceOnTheSameDateAndANonPositiveAmount() throws Exception {
		Echeancier echeancier = createWithEcheances("Modif", "300.00", 3);
		EcheancierDetail first = echeance(echeancier, 0);
		// The échéances are monthly from the createWithEcheances date, so the date asked for here
		// is the third échéance's own date and is refused.
		assertRefused(EcheancierDetailException.class, "Une échéance avec cette date", () -> process.modifierEcheance(first, day(2027, 4, 1), first.echdMontant(), null));
		assertRefused(EcheancierDetailException.class, "Montant positif", () -> process.modifierEcheance(first, day(2027, 6, 1), BigDecimal.ZERO, null));
		// After both refusals the first échéance keeps its date.
		assertEquals(day(2027, 3, 1), first.echdDatePrevue());

		// Moving the first échéance one month past the last one renumbers it as 3.
		process.modifierEcheance(first, day(2027, 6, 1), first.echdMontant(), "reportée");
		assertEquals(3, first.echdNumero().intValue());
		assertEquals("reportée", first.echdCommentaire());
	}

	@Test
	void supprimerEcheanceRenumbersAndKeepsTheCountEqual() throws Exception {
		Echeancier echeancier = createWithEcheances("Suppression", "300.00", 3);
		ec.saveChanges();
		process.supprimerEcheance(echeance(echeancier, 1));
		// Deleting the middle échéance closes the gap in the numbering, and the échéancier's count
		// follows.
		assertEquals(List.of(Integer.valueOf(1), Integer.valueOf(2)), values(echeancier, "echdNumero"));
		assertEquals(2, echeancier.echNbEcheances().intValue());
		echeancier.recalculerMontant();
		ec.saveChanges();
		assertEquals(2, StandIn.count("SELECT COUNT(*) FROM ECHEANCIER_DETAIL WHERE ECH_ID = ?", echeancier.primaryKeyForObject()));
		// A null échéance is refused.
		assertRefused(EcheancierDetailException.class, "L'échéance", () -> process.supprimerEcheance(null));
	}

	@Test
	void modifierEcheancierChangesEachPartAndRefusesBadValues() throws Exception {
		Echeancier echeancier = create("Avant", "300.00", 3);
		process.modifierEcheancier(echeancier, "Après", new BigDecimal("600.00"), Integer.valueOf(6));
		assertEquals("Après", echeancier.echLibelle());
		assertEquals(new BigDecimal("600.00"), echeancier.echMontant());
		assertEquals(6, echeancier.echNbEcheances().intValue());

		assertRefused(EcheancierException.class, "Libelle", () -> process.modifierEcheancierLibelle(echeancier, ""));
		assertRefused(EcheancierException.class, "Montant", () -> process.modifierEcheancierMontant(echeancier, new BigDecimal("-1")));
		assertRefused(EcheancierException.class, "Nombre", () -> process.modifierEcheancierNbEcheances(echeancier, Integer.valueOf(0)));
		// each part writes before the next is checked
		assertRefused(EcheancierException.class, "Montant", () -> process.modifierEcheancier(echeancier, "Encore", null, Integer.valueOf(6)));
		// The libellé stays changed although the call threw, so a caller that catches this refusal
		// must revert ec itself.
		assertEquals("Encore", echeancier.echLibelle());
	}

	@Test
	void supprimerEcheancierSetsSupprimeAndReturnsTheKey() throws Exception {
		Echeancier first = createWithEcheances("Premier", "100.00", 2);
		Echeancier second = createWithEcheances("Second", "100.00", 2);
		ec.saveChanges();
		// Deleting by object returns the key, and deleting by key is tested on the second
		// échéancier; both are read back as SUPPRIME through another context.
		assertEquals(first.primaryKeyForObject(), process.supprimerEcheancier(first));
		process.supprimerEcheancier((Number) second.primaryKeyForObject());
		ec.saveChanges();

		EOEditingContext other = new EOEditingContext();
		assertEquals("SUPPRIME", Echeancier.objectWithPrimaryKey(other, (Number) first.primaryKeyForObject()).echEtat());
		assertEquals("SUPPRIME", Echeancier.objectWithPrimaryKey(other, (Number) second.primaryKeyForObject()).echEtat());
	}

	@Test
	void supprimerEcheancierRefusesNoEcheancierAnUnknownKeyAndAnUnsavedOne() throws Exception {
		// The casts pick the overload for the object and the overload for the key.
		assertRefused(EcheancierException.class, "Echéancier à supprimer", () -> process.supprimerEcheancier((Echeancier) null));
		assertRefused(EcheancierException.class, "Identifiant", () -> process.supprimerEcheancier((Number) null));
		assertRefused(EcheancierException.class, "Aucun objet trouvé avec l'identifiant echId=99999", () -> process.supprimerEcheancier(Integer.valueOf(99999)));
		Echeancier unsaved = create("Non enregistré", "100.00", 1);
		// An échéancier never saved has no primary key yet, so deleting it by object is refused.
		assertRefused(EcheancierException.class, "Impossible d'obtenir la cle primaire", () -> process.supprimerEcheancier(unsaved));
	}

}
