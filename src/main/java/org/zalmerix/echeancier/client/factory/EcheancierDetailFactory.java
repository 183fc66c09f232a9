/*
 * Creates and deletes EcheancierDetail objects in a given editing context. The bare creator asks
 * CRIInstanceUtilities for a new instance and throws EcheancierDetailException if it gets null.
 * The five-argument creator builds on the bare one and fills in date, number, amount and comment.
 */
package org.zalmerix.echeancier.client.factory;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;

import fr.univlr.cri.eoutilities.CRIInstanceUtilities;

import java.math.BigDecimal;

import org.zalmerix.echeancier.client.exception.EcheancierDetailException;
import org.zalmerix.echeancier.client.metier.EcheancierDetail;

public class EcheancierDetailFactory {

	public EcheancierDetail creerEcheancierDetail(EOEditingContext ec) throws EcheancierDetailException {
		EcheancierDetail echeancierDetail = (EcheancierDetail)CRIInstanceUtilities.instanceForEntity(ec, "EcheancierDetail");
		
		// Impossible d'instancier l'echeancier demande
		if (echeancierDetail == null) {
			throw new EcheancierDetailException("Impossible d'instancier un nouvel objet de type EcheancierDetail");
		}
		
		return echeancierDetail;
	}
	
	/**
	 * Arguments are stored as given, nulls included. The new detail is not linked to any
	 * Echeancier here.
	 */
	public EcheancierDetail creerEcheancierDetail(EOEditingContext ec, NSTimestamp datePrevue, Integer numeroEcheance, BigDecimal montant, String commentaire) throws EcheancierDetailException {
		EcheancierDetail echeancierDetail = creerEcheancierDetail(ec);
		echeancierDetail.setEchdDatePrevue(datePrevue);
		echeancierDetail.setEchdNumero(numeroEcheance);
		echeancierDetail.setEchdMontant(montant);
		echeancierDetail.setEchdCommentaire(commentaire);
		
		return echeancierDetail;
	}
	
	/**
	 * The detail is detached from its Echeancier before being deleted from ec. The deletion is
	 * only recorded in ec until the caller saves it.
	 */
	public void supprimerEcheancierDetail(EOEditingContext ec, EcheancierDetail echeancierDetail) throws EcheancierDetailException {
		
		echeancierDetail.removeEcheancier();
		ec.deleteObject(echeancierDetail);
	}
	
}
