/*
 * Checks what the two report parameter classes read from the demo data when they are built, and
 * the order in which their verification refuses missing values. Each test builds a new parameter
 * object on one shared editing context over a private in-memory H2 database. assertRefused
 * requires the exact message at each step, which shows that every earlier check now passes.
 */
package org.zalmerix.echeancier.client.ui.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.zalmerix.javaclientutilities.reporting.client.ReporterParamException;

import standin.server.DataServer;

/**
 * What the two parameter classes gather from the demo data, and how they verify it.
 */
class ReporterParamTest {

	/**
	 * ECH_ID goes only to setEchId and to the six-argument constructor. The other ids must match
	 * rows of the loaded data for the expected values to appear.
	 */
	static final Integer CLIENT = Integer.valueOf(30626), FOURNISSEUR = Integer.valueOf(17570), LB = Integer.valueOf(1629),
			RIB = Integer.valueOf(100000), ECH_ID = Integer.valueOf(1);

	static EOEditingContext ec;

	@BeforeAll
	static void openDatabase() {
		System.setProperty("echeancier.jdbc.url", "jdbc:h2:mem:reporterparam;DB_CLOSE_DELAY=-1");
		DataServer.reset();
		ec = new EOEditingContext();
	}

	/**
	 * Passes only if verification throws a ReporterParamException, or a subtype of it, whose
	 * message equals the given text exactly.
	 */
	static void assertRefused(String message, Executable verification) {
		assertEquals(message, assertThrows(ReporterParamException.class, verification).getMessage());
	}

	@Test
	void signatoriesComeFromTheLineAndItsParentsOfLevelTwoAndMore() throws Exception {
		EcheancierReporterParam param = new EcheancierReporterParam(ec, CLIENT, FOURNISSEUR, LB);
		// Order matters because NSArray equality compares element by element, and ReportJobsTest
		// relies on index 1 being DURAND Paul.
		assertEquals(new NSArray(new Object[] {"MARTIN Claire", "DURAND Paul"}), param.getSignatairesIdentites());
		assertEquals(new NSArray(new Object[] {"Responsable du service logement", "Directeur général des services"}),
				param.getSignatairesFonctions());
	}

	@Test
	void unreadableBudgetLineLeavesEmptySignatoryLists() throws Exception {
		// An id with no matching row must give empty lists rather than an exception.
		EcheancierReporterParam param = new EcheancierReporterParam(ec, CLIENT, FOURNISSEUR, Integer.valueOf(4242));
		assertEquals(0, param.getSignatairesIdentites().count());
		assertEquals(0, param.getSignatairesFonctions().count());
	}

	@Test
	void echeancierVerificationWantsEchIdThenSignatory() throws Exception {
		EcheancierReporterParam param = new EcheancierReporterParam(ec, CLIENT, FOURNISSEUR, LB);
		// echId is checked first: with no echId set, the refusal names it even though the
		// signatory fields are missing too.
		assertRefused("echId requis", param::verifyRequiredParametersProvided);
		param.setEchId(ECH_ID);
		// An empty name is refused just like an unset one.
		param.setSignatureIdentite("");
		assertRefused("Nom et prénom de la personne signataire obligatoire.", param::verifyRequiredParametersProvided);
		param.setSignatureIdentite("MARTIN Claire");
		assertRefused("Fonction de la personne signataire obligatoire.", param::verifyRequiredParametersProvided);
		param.setSignatureFonction("Responsable du service logement");
		// With all three set, verification returns without throwing.
		param.verifyRequiredParametersProvided();
	}

	@Test
	void authorisationGathersEmitterNumbersAndAddresses() throws Exception {
		AutorisationPrelevementReporterParam param = new AutorisationPrelevementReporterParam(ec, CLIENT, FOURNISSEUR, LB, RIB);
		assertEquals("471234", param.getNumeroNationalEmetteur());
		assertEquals("905", param.getNumeroEmetteurInterne());
		// Valid addresses only, each once although the main one is also the billing address.
		assertEquals(2, param.getAdressesClient().count());
		// This is the same two-line form that AdresseUtilities.adresseToTwoLineFullString
		// produces.
		assertTrue(param.getAdressesClient().containsObject("12 rue des Mouettes Résidence Les Tilleuls\n86000 POITIERS FRANCE"));
		assertTrue(param.getAdressesClient().containsObject("8 Goethestrasse\n10115 BERLIN ALLEMAGNE"));
		assertEquals("Agence Poitiers Centre 24 rue du Palais\n86000 POITIERS FRANCE", param.getAdresseDomiciliationBancaireClient());
	}

	@Test
	void authorisationRefusesMissingValuesInOrder() throws Exception {
		// This constructor takes the echId second and a null last argument, so the bank
		// domiciliation address starts out unfilled.
		AutorisationPrelevementReporterParam param = new AutorisationPrelevementReporterParam(ec, ECH_ID, CLIENT, FOURNISSEUR, LB, null);
		// The national number comes prefilled from the data, so it is emptied here to reach its
		// refusal.
		param.setNumeroNationalEmetteur("");
		assertRefused("Numéro National Emetteur obligatoire.", param::verifyRequiredParametersProvided);
		param.setNumeroNationalEmetteur("471234");
		// Without a RIB there is no bank domiciliation address.
		assertRefused("Adresse postale de domiciliation bancaire du client obligatoire.", param::verifyRequiredParametersProvided);
		// This value is accepted even though it does not match the data.
		param.setAdresseDomiciliationBancaireClient("Agence\n86000 POITIERS");
		param.verifyRequiredParametersProvided();
	}
}
