/*
 * Checks that ExerciceFinder.getExerciceCourant returns the exercice whose status is 'O' only
 * while exactly one such row exists, and throws otherwise. The rows are changed through SQL on a
 * database rebuilt once for the class. Each call builds a new finder on a new editing context.
 */
package org.zalmerix.jefyadmin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.webobjects.eocontrol.EOEditingContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.echeancier.client.StandIn;

class ExerciceFinderTest {

	@BeforeAll
	static void database() {
		StandIn.freshDatabase("jefyadmin");
	}

	ExerciceFinder finder() {
		return new ExerciceFinder(new EOEditingContext());
	}

	@Test
	void findsTheOneOpenExerciceOnlyWhenThereIsExactlyOne() throws Exception {
		// The new database holds a single open exercice, 2026.
		assertEquals(2026, finder().getExerciceCourant().exeExercice().intValue());

		// A second open row makes the lookup fail with the same message used for none.
		StandIn.execute("INSERT INTO JA_EXERCICE (EXE_ORDRE, EXE_EXERCICE, EXE_STAT) VALUES (2027, 2027, 'O')");
		Exception several = assertThrows(Exception.class, () -> finder().getExerciceCourant());
		assertEquals("Aucun (ou plusieurs) exercice ouvert (exeStat='O') trouvé.", several.getMessage());

		// Closing every row leaves none open, which is refused as well.
		StandIn.execute("UPDATE JA_EXERCICE SET EXE_STAT = 'C'");
		assertThrows(Exception.class, () -> finder().getExerciceCourant());
	}

}
