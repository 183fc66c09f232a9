/*
 * Creates EcheancierPrelev objects that carry a ribOrdreDebiteur value and a link to an
 * Echeancier. It marks them deleted by changing that Echeancier's state. The bare creator throws
 * EcheancierException when CRIInstanceUtilities returns no instance.
 */
package org.zalmerix.echeancier.client.factory;

import com.webobjects.eocontrol.EOEditingContext;

import fr.univlr.cri.eoutilities.CRIInstanceUtilities;

import org.zalmerix.echeancier.client.exception.EcheancierException;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.metier.EcheancierPrelev;

public class EcheancierPrelevementFactory extends Factory {

	public EcheancierPrelev creerEcheancierPrelevement(EOEditingContext ec) throws EcheancierException {
		EcheancierPrelev echeancierPrelevement = (EcheancierPrelev)CRIInstanceUtilities.instanceForEntity(ec, "EcheancierPrelev");
		
		// Impossible d'instancier l'echeancier demande
		if (echeancierPrelevement == null) {
			throw new EcheancierException("Impossible d'instancier un nouvel objet de type EcheancierPrelev");
		}
		
		return echeancierPrelevement;
	}
	
	public EcheancierPrelev creerEcheancierPrelevement(
			EOEditingContext ec,
			Echeancier echeancier,
			Number ribOrdreDebiteur) throws EcheancierException {
		// Reuses the bare creator, so an instantiation failure raises the same
		// EcheancierException.
		EcheancierPrelev echeancierPrelevement = creerEcheancierPrelevement(ec);
		echeancierPrelevement.setRibOrdreDebiteur(ribOrdreDebiteur);
		
		echeancierPrelevement.addEcheancier(echeancier);
		
		return echeancierPrelevement;
	}
	
	/**
	 * The state is set on the linked Echeancier, not on the prelev object, so the whole Echeancier
	 * takes the deleted state. The prelev must already be linked to an Echeancier before this is
	 * called.
	 */
	public void supprimerEcheancierPrelevement(EcheancierPrelev echeancierPrelevement, String etatSupprime) throws EcheancierException {
		
		echeancierPrelevement.echeancier().setEchEtat(etatSupprime);
		
	}
	
}
