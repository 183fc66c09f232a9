/*
 * Builds Echeancier objects after checking every argument, and marks them deleted through their
 * state instead of removing them. creerEcheancier runs all its checks before asking for an
 * instance, so a rejected argument creates no object.
 */
package org.zalmerix.echeancier.client.factory;

import com.webobjects.eocontrol.EOEditingContext;

import fr.univlr.cri.eoutilities.CRIInstanceUtilities;

import java.math.BigDecimal;

import org.zalmerix.echeancier.client.exception.EcheancierException;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.metier.EcheancierType;

public class EcheancierFactory {
	
	public Echeancier creerEcheancier(EOEditingContext ec, String libelle, BigDecimal montantTotal, Number nbEcheances, EcheancierType echeancierType, String etatValide) throws EcheancierException {
		
		// The checks stop at the first failure. For example, an empty libelle together with a zero
		// amount reports only the missing label.
		if (libelle == null || "".equals(libelle)) {
			throw new EcheancierException("Un libellé est requis pour cet échéancier.");
		}
		// signum() <= 0 rejects zero and negative amounts: 0.00 and -5 fail, while 0.01 passes.
		if (montantTotal == null || montantTotal.signum() <= 0) {
			throw new EcheancierException("Un montant positif et non nul est requis pour cet échéancier.");
		}
		// intValue() truncates, so a nbEcheances of 0.5 counts as 0 and is rejected.
		if (nbEcheances == null || nbEcheances.intValue() <= 0) {
			throw new EcheancierException("Un nombre d'échéances positif et non nul est requis pour cet échéancier.");
		}
		if (echeancierType == null) {
			throw new EcheancierException("Un type d'échéancier est requis pour cet échéancier.");
		}
		if (etatValide == null || "".equals(etatValide)) {
			throw new EcheancierException("Un état initial est requis pour cet échéancier.");
		}
		
		Echeancier echeancier = (Echeancier)CRIInstanceUtilities.instanceForEntity(ec, "Echeancier");
		
		// Impossible d'instancier l'echeancier demande
		if (echeancier == null) {
			throw new EcheancierException("Impossible d'instancier un nouvel objet de type Echeancier");
		}
		
		echeancier.setEchEtat(etatValide);
		echeancier.setEchLibelle(libelle);
		echeancier.setEchMontant(montantTotal);
		echeancier.setEchNbEcheances(nbEcheances);
		echeancier.addEcheancierType(echeancierType);
		return echeancier;
	}

	/**
	 * Deletion here is logical. Only echEtat changes, to the state the caller supplies, and the
	 * object stays in its editing context.
	 */
	public void supprimerEcheancier(Echeancier echeancier, String etatSupprime) throws EcheancierException {
		
		echeancier.setEchEtat(etatSupprime);
		
	}
	
}
