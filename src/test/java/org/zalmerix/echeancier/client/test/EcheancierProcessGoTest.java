/*
 * Runs the go scenario of EcheancierProcessTest on the fresh "go" database, then finds the result
 * by libellé through EcheancierFinder in another editing context. It checks the count of
 * échéances, the total and the numbering.
 */
package org.zalmerix.echeancier.client.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.echeancier.client.StandIn;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.metier.EcheancierDetail;
import org.zalmerix.echeancier.client.metier.finder.EcheancierFinder;

class EcheancierProcessGoTest {

	@BeforeAll
	static void database() {
		StandIn.freshDatabase("go");
	}

	@Test
	void goSavesFifteenEcheancesWhoseSumIsTheAmount() throws Exception {
		new EcheancierProcessTest(new EOEditingContext()).go();

		EcheancierFinder finder = new EcheancierFinder(new EOEditingContext());
		finder.setLibelle("Echeancier Test", true);
		NSArray found = finder.find();
		// The database is fresh for this class, so the scenario's libellé matches exactly one
		// échéancier.
		assertEquals(1, found.count());
		Echeancier echeancier = (Echeancier) found.objectAtIndex(0);
		assertEquals(15, echeancier.echNbEcheances().intValue());
		assertEquals(15, echeancier.details().count());
		// 12342 in 13 échéances, then two more of 500
		assertEquals(new BigDecimal("13342.00"), echeancier.echMontant());
		// compareTo is used because the sum of the details may carry another scale than
		// echMontant.
		assertEquals(0, echeancier.totalMontantsDetails().compareTo(echeancier.echMontant()));
		// Sorting by date and finding the numbers 1 to 15 shows that the numbering follows date
		// order.
		NSArray numeros = (NSArray) echeancier.details(EcheancierDetail.SORT_DATE_ASC).valueForKey("echdNumero");
		for (int i = 0; i < 15; i++)
			assertEquals(i + 1, ((Number) numeros.objectAtIndex(i)).intValue());
	}

}
