/*
 * Manages direct-debit schedules by wrapping the generic schedule operations of EcheancierProcess.
 * Creation looks up the PRELEVEMENT type and creates the base schedule;
 * EcheancierPrelevementFactory then attaches the debtor reference. Instalment creation is handed
 * straight to EcheancierProcess on the linked schedule. Deletion passes the state SUPPRIME to the
 * factory and returns the key, and the modification methods write new values onto the linked
 * schedule. Every helper instance shares this object's editing context and log flag.
 */
package org.zalmerix.echeancier.client.process;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

import org.zalmerix.echeancier.client.exception.EcheancierDetailException;
import org.zalmerix.echeancier.client.exception.EcheancierException;
import org.zalmerix.echeancier.client.factory.EcheancierPrelevementFactory;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.metier.EcheancierPrelev;
import org.zalmerix.echeancier.client.metier.EcheancierType;
import org.zalmerix.echeancier.common.util.debug.Debug;

/** Process pour gerer un echeancier de type prelevement */
public class EcheancierPrelevProcess extends Process {
	
	public EcheancierPrelevProcess(EOEditingContext ec, Boolean withlog) {
		super(ec, withlog);
	}

	/**
	 * Creation d'un echeancier de prelevement.
	 * @param libelle
	 * @param montantGlobal
	 * @param nbEcheances
	 * @param ribOrdreDebiteur
	 * @param etatValide
	 * @return
	 * @throws EcheancierException
	 */
	public EcheancierPrelev creerEcheancierPrelevement(String libelle, BigDecimal montantGlobal, Number nbEcheances, Number ribOrdreDebiteur, String etatValide) throws EcheancierException {
		log("creerEcheancierPrelevement");
		log(libelle);
		log(montantGlobal);
		log(nbEcheances);
		log(ribOrdreDebiteur);
		log(etatValide);
		

		// The type is resolved first, so a missing PRELEVEMENT type fails before anything is
		// created in the editing context.
		EcheancierType typePrelevAuto = EcheancierType.TypeEcheancier(ec, "PRELEVEMENT");  
		if( typePrelevAuto == null )
			throw new EcheancierException("Le type d'echeancier PRELEVEMENT est introuvable.");
		// A fresh EcheancierProcess on the same editing context creates the base schedule, and the
		// factory then builds the debit record around it with the debtor reference.
		Echeancier echeancier = new EcheancierProcess(ec,withlog).creerEcheancier(libelle, montantGlobal, nbEcheances, typePrelevAuto, etatValide);
		return new EcheancierPrelevementFactory().creerEcheancierPrelevement(ec, echeancier,ribOrdreDebiteur);
	}

	public Number supprimerEcheancierPrelevement(EcheancierPrelev echeancierPrelevement) throws EcheancierException {
		log("supprimerEcheancier");
		log(echeancierPrelevement);
		if (echeancierPrelevement == null)
			throw new EcheancierException("Echéancier à supprimer requis.");

		// The key is read before the factory call and returned, so the caller keeps the identifier
		// of the deleted record.
		Number pk = (Number) echeancierPrelevement.primaryKeyForObject();
		new EcheancierPrelevementFactory().supprimerEcheancierPrelevement(echeancierPrelevement, "SUPPRIME");
		return pk;

	}

	public void supprimerEcheancier(Number echpId) throws EcheancierException {
		log("supprimerEcheancier");
		log(echpId);
		if (echpId == null)
			throw new EcheancierException("Identifiant de l'échéancier à supprimer requis.");

		// Looks the record up by key in this process's editing context; a null result is turned
		// into an exception just below.
		EcheancierPrelev echeancierPrelevement = new EcheancierPrelev().objectWithPrimaryKey(ec, echpId);
		Debug.printRecord("echeancier", echeancierPrelevement);
		if (echeancierPrelevement == null)
			throw new EcheancierException("Aucun échéancier trouvé avec l'identifiant " + echpId + ".");
		
		supprimerEcheancierPrelevement(echeancierPrelevement);

	}

	/**
	 * 
	 * @param echeancierPrelev
	 * @param datePremiereEcheance
	 * @param montantPremiereEcheance
	 * @param valeurEcart
	 * @param uniteEcart
	 * @throws EcheancierException
	 * @throws EcheancierDetailException
	 */
	public void creerEcheances(EcheancierPrelev echeancierPrelev, NSTimestamp datePremiereEcheance, BigDecimal montantPremiereEcheance, Integer valeurEcart, Integer uniteEcart)
			throws EcheancierException, EcheancierDetailException {
		log("creerEcheances");
		log(echeancierPrelev);
		log(datePremiereEcheance);
		log(montantPremiereEcheance);
		log(valeurEcart);
		log(uniteEcart);

		if (echeancierPrelev == null)
			throw new EcheancierException("Echéancier de rattachement requis.");
		
		// Validation, removal of existing instalments and generation of new ones all happen in
		// EcheancierProcess.creerEcheances on the linked schedule.
		new EcheancierProcess(ec, withlog).creerEcheances(echeancierPrelev.echeancier(), datePremiereEcheance, montantPremiereEcheance, valeurEcart, uniteEcart);

	}

	public void modifierEcheancierPrelevement(EcheancierPrelev echeancierPrelevement, String libelle, BigDecimal montantGlobal, Integer nombreEcheances) {
		log("modifierEcheancierPrelevement");
		log (echeancierPrelevement);
		log (libelle);
		log (montantGlobal);
		log (nombreEcheances);
		
		// Applied in this order with no checks of their own, unlike the EcheancierProcess
		// versions; each argument must be non-null because equals is called on it.
		modifierEcheancierPrelevLibelle(echeancierPrelevement,libelle);
		modifierEcheancierPrelevMontantGlobal(echeancierPrelevement,montantGlobal);
		modifierEcheancierPrelevNombreEcheances(echeancierPrelevement,nombreEcheances);
		
	}
	
	public void modifierEcheancierPrelevLibelle(EcheancierPrelev echeancierPrelevement, String libelle) {

		log("modifierEcheancierPrelevLibelle");
		log (echeancierPrelevement);
		log (libelle);
		
		if (!libelle.equals(echeancierPrelevement.echeancier().echLibelle())) {
			echeancierPrelevement.echeancier().setEchLibelle(libelle);
		}
	}
	
	public void modifierEcheancierPrelevMontantGlobal(EcheancierPrelev echeancierPrelevement, BigDecimal montantGlobal) {
		log("modifierEcheancierPrelevMontantGlobal");
		log (echeancierPrelevement);
		log (montantGlobal);
		
		// BigDecimal.equals also compares scale: a stored 10.00 and a new 10.0 differ, so the
		// value is rewritten.
		if (!montantGlobal.equals(echeancierPrelevement.echeancier().echMontant())) {
			echeancierPrelevement.echeancier().setEchMontant(montantGlobal);
		}
	}
	
	public void modifierEcheancierPrelevNombreEcheances(EcheancierPrelev echeancierPrelevement, Integer nombreEcheances) {
		log("modifierEcheancierPrelevNombreEcheances");
		log (echeancierPrelevement);
		log (nombreEcheances);
		
		// Integer.equals is false for any other Number class, so a stored Long or BigDecimal with
		// the same value is still replaced.
		if (!nombreEcheances.equals(echeancierPrelevement.echeancier().echNbEcheances())) {
			echeancierPrelevement.echeancier().setEchNbEcheances(nombreEcheances);
		}
	}
	
	
}
