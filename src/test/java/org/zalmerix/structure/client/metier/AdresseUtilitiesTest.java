/*
 * Checks the one-line and two-line address formats on two of the demo client's address links. The
 * links are fetched by primary key through one editing context over a private in-memory H2
 * database.
 */
package org.zalmerix.structure.client.metier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Structure.client.STRepartPersonneAdresse;

import com.webobjects.eocontrol.EOEditingContext;

import fr.univlr.cri.eoutilities.CRIFetchUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.server.DataServer;

/**
 * One- and two-line formats of the demo client's addresses.
 */
class AdresseUtilitiesTest {

	static EOEditingContext ec;

	@BeforeAll
	static void openDatabase() {
		System.setProperty("echeancier.jdbc.url", "jdbc:h2:mem:adresses;DB_CLOSE_DELAY=-1");
		DataServer.reset();
		ec = new EOEditingContext();
	}

	/**
	 * rpaOrdre is the link row's primary key value. In the data, 1 is the main address and 3 a
	 * foreign one.
	 */
	static STRepartPersonneAdresse repart(int rpaOrdre) throws Exception {
		return (STRepartPersonneAdresse) CRIFetchUtilities.objectWithPrimaryKeyValue(ec, "STRepartPersonneAdresse", Integer.valueOf(rpaOrdre));
	}

	@Test
	void oneLineStartsWithTypeAndMainMark() throws Exception {
		// The main address gets its type code and Principale before " - ", then street, postcode,
		// town and country on one line.
		assertEquals("PERSO Principale - 12 rue des Mouettes Résidence Les Tilleuls 86000 POITIERS FRANCE",
				AdresseUtilities.adresseToOneLineFullString(repart(1)));
		// An address that is not the main one has no mark after its type.
		assertEquals("PERSO - 8 Goethestrasse 10115 BERLIN ALLEMAGNE", AdresseUtilities.adresseToOneLineFullString(repart(3)));
	}

	@Test
	void twoLinesSplitStreetFromTownAndCountry() throws Exception {
		// The two-line form takes the address itself rather than the link: street lines first,
		// then postcode, town and country.
		assertEquals("12 rue des Mouettes Résidence Les Tilleuls\n86000 POITIERS FRANCE",
				AdresseUtilities.adresseToTwoLineFullString(repart(1).toAdresse()));
		assertEquals("8 Goethestrasse\n10115 BERLIN ALLEMAGNE", AdresseUtilities.adresseToTwoLineFullString(repart(3).toAdresse()));
	}
}
