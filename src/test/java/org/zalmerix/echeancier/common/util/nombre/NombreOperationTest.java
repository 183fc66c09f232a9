/*
 * Checks NombreOperation.traduireEnLettres on amounts in euros and cents, including zero and a
 * third decimal. It also checks that Echeancier.echMontantLettres gives the same words for the
 * same amount.
 */
package org.zalmerix.echeancier.common.util.nombre;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.zalmerix.echeancier.client.metier.Echeancier;

class NombreOperationTest {

	@Test
	void traduireEnLettres() {
		NombreOperation op = new NombreOperation();
		assertEquals("Mille deux cent trente-quatre euros et cinquante-six cts", op.traduireEnLettres(new BigDecimal("1234.56")));
		assertEquals("Cinquante cts", op.traduireEnLettres(new BigDecimal("0.50")));
		assertEquals("Quatre-vingts euros", op.traduireEnLettres(new BigDecimal("80")));
		// Zero is written with the digit, not in words.
		assertEquals("0 euros", op.traduireEnLettres(new BigDecimal("0.00")));
		// 71.005 gives one cent, so the third decimal rounds up rather than being dropped.
		assertEquals("Soixante et onze euros et un cts", op.traduireEnLettres(new BigDecimal("71.005")));
		Echeancier echeancier = new Echeancier();
		echeancier.setEchMontant(new BigDecimal("80"));
		assertEquals("Quatre-vingts euros", echeancier.echMontantLettres());
	}
}
