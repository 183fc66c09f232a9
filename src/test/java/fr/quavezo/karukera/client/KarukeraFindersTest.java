/*
 * Tests, on an in-memory H2 database named "karukera", that ExerciceFinder returns the current
 * exercice, 2026 here, and that ParametreFinder reads a parameter's value for that exercice or
 * throws an exception whose message names the missing key.
 */
package fr.quavezo.karukera.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.webobjects.eocontrol.EOEditingContext;

import fr.quavezo.karukera.client.metier.EOExercice;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.echeancier.client.StandIn;

class KarukeraFindersTest {

	@BeforeAll
	static void database() {
		// Runs once before any test of the class, so every editing context the tests create reads
		// this freshly reset database.
		StandIn.freshDatabase("karukera");
	}

	@Test
	void findsTheOpenMaracujaExerciceAndItsParameter() throws Exception {
		EOEditingContext ec = new EOEditingContext();
		EOExercice exercice = new ExerciceFinder(ec).getExerciceCourant();
		assertEquals(2026, exercice.exeExercice().intValue());

		ParametreFinder finder = new ParametreFinder(ec);
		assertEquals("471234", finder.getParametre("NUMERO_EMETTEUR", exercice).parValue());
		Exception none = assertThrows(Exception.class, () -> finder.getParametre("INCONNU", exercice));
		assertTrue(none.getMessage().startsWith("Aucun (ou plusieurs) paramètre trouvé pour parKey=INCONNU"));
	}

}
