/*
 * Tests the search criteria of EcheancierFinder on three saved échéanciers of 100.00 in one
 * échéance, one of which is then deleted through EcheancierProcess. Each test uses a new editing
 * context and finder, so criteria set in one test never carry into another. It checks exact and
 * pattern label searches, the type criterion, both criteria together, the lookup by key, and the
 * refusal of a search with no criterion.
 */
package org.zalmerix.echeancier.client.metier.finder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zalmerix.echeancier.client.StandIn;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.metier.EcheancierType;
import org.zalmerix.echeancier.client.process.EcheancierProcess;
import org.zalmerix.javaclientutilities.exception.ExceptionFinder;

class EcheancierFinderTest {

	static Number loyerId, supprimeId;

	EOEditingContext ec;
	EcheancierFinder finder;

	/** Saved: "Loyer 2027" (simple), "Cantine" (prélèvement), "Loyer 2026" (deleted). */
	@BeforeAll
	static void echeanciers() throws Exception {
		StandIn.freshDatabase("finder");
		EOEditingContext ec = new EOEditingContext();
		EcheancierProcess process = new EcheancierProcess(ec, Boolean.FALSE);
		Echeancier loyer = create(ec, process, "Loyer 2027", "SIMPLE");
		create(ec, process, "Cantine", "PRELEVEMENT");
		Echeancier supprime = create(ec, process, "Loyer 2026", "SIMPLE");
		ec.saveChanges();
		// The key is read after the first saveChanges, once the row is stored.
		loyerId = (Number) loyer.primaryKeyForObject();
		// The key returned by supprimerEcheancier is kept so that findWithEchId can be shown to
		// return nothing for a deleted échéancier.
		supprimeId = process.supprimerEcheancier(supprime);
		ec.saveChanges();
	}

	static Echeancier create(EOEditingContext ec, EcheancierProcess process, String libelle, String type) throws Exception {
		Echeancier echeancier = process.creerEcheancier(libelle, new BigDecimal("100.00"), Integer.valueOf(1), EcheancierType.TypeEcheancier(ec, type), "VALIDE");
		process.creerEcheances(echeancier, new NSTimestamp(), null);
		return echeancier;
	}

	@BeforeEach
	void finder() {
		ec = new EOEditingContext();
		finder = new EcheancierFinder(ec);
	}

	static List libelles(NSArray echeanciers) {
		// valueForKey on the array gives each échéancier's echLibelle in order; vector() turns it
		// into a List that equals List.of with the same items.
		return ((NSArray) echeanciers.valueForKey("echLibelle")).vector();
	}

	@Test
	void findsByExactLibelleOrByPatternNeverDeletedOnes() throws Exception {
		finder.setLibelle("Loyer 2027", true);
		assertEquals(List.of("Loyer 2027"), libelles(finder.find()));
		// With true the label must match exactly, case included, so "loyer" finds nothing; with
		// false it is a pattern that finds "Loyer 2027" but never the deleted "Loyer 2026".
		finder.setLibelle("loyer", true);
		assertEquals(List.of(), libelles(finder.find()));
		finder.setLibelle("loyer", false);
		assertEquals(List.of("Loyer 2027"), libelles(finder.find()));
	}

	@Test
	void findsByTypeAndByBothCriteria() throws Exception {
		finder.setType(EcheancierType.TypeEcheancier(ec, "PRELEVEMENT"));
		assertEquals(List.of("Cantine"), libelles(finder.find()));
		// The criteria add up: type PRELEVEMENT and label "loyer" together match no échéancier.
		finder.setLibelle("loyer", false);
		assertEquals(List.of(), libelles(finder.find()));
	}

	@Test
	void findsWithEchIdExceptDeletedOnes() throws Exception {
		assertEquals(List.of("Loyer 2027"), libelles(finder.findWithEchId(loyerId)));
		assertEquals(0, finder.findWithEchId(supprimeId).count());
		// A null key is refused with ExceptionFinder rather than answered with an empty array.
		assertThrows(ExceptionFinder.class, () -> finder.findWithEchId(null));
	}

	@Test
	void refusesASearchWithoutCriterion() {
		assertThrows(ExceptionFinder.class, finder::find);
		finder.setLibelle("Cantine", true);
		// clearAllCriteria brings the finder back to its criterion-less state, so find throws
		// again.
		finder.clearAllCriteria();
		assertThrows(ExceptionFinder.class, finder::find);
	}

}
