package org.zalmerix.echeancier.client.ui.eocontroller;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

import javax.swing.JOptionPane;

import org.zalmerix.echeancier.client.exception.EcheancierException;
import org.zalmerix.echeancier.client.metier.Echeancier;
import org.zalmerix.echeancier.client.metier.EcheancierType;
import org.zalmerix.echeancier.client.process.EcheancierProcess;

/**
 * Factory helpers that only build controllers for an échéancier; none of them displays the
 * controller, so callers must run it themselves.
 */
public class EcheancierControllerUtil {
	
	/**
	 * Créer un controller pour un échéancier simple.
	 * @param ec
	 * @param libelleEcheancierParDefaut
	 * @param montantEcheancierParDefaut
	 * @param date1ereEcheanceParDefaut
	 * @param montant1ereEcheanceParDefaut
	 * @param modal
	 * @return
	 */
	public EcheancierController creationEcheancierSimple(EOEditingContext ec,
			String libelleEcheancierParDefaut,
			BigDecimal montantEcheancierParDefaut,
			NSTimestamp date1ereEcheanceParDefaut,
			BigDecimal montant1ereEcheanceParDefaut, boolean modal) {
		EcheancierType type = EcheancierType.TypeEcheancier(ec, "SIMPLE");
		// The last argument is the debtor RIB, passed as null for the simple type.
		return new EcheancierController(ec, false, modal, libelleEcheancierParDefaut, montantEcheancierParDefaut,
					date1ereEcheanceParDefaut, montant1ereEcheanceParDefaut, type, null);
	}
	
	
	/**
	 * Créer un controller pour un échéancier de prélèvements.
	 * @param ec
	 * @param libelleEcheancierParDefaut
	 * @param montantEcheancierParDefaut
	 * @param date1ereEcheanceParDefaut
	 * @param montant1ereEcheanceParDefaut
	 * @param ribOrdreDebiteur
	 * @param modal
	 * @return
	 */
	public EcheancierController creationEcheancierPrelevement(EOEditingContext ec,
			String libelleEcheancierParDefaut,
			BigDecimal montantEcheancierParDefaut,
			NSTimestamp date1ereEcheanceParDefaut,
			BigDecimal montant1ereEcheanceParDefaut,
			Number ribOrdreDebiteur, boolean modal) {
		EcheancierType type = EcheancierType.TypeEcheancier(ec, "PRELEVEMENT");
		// Same build as the simple case, but with the PRELEVEMENT type and the debtor RIB in the
		// last position.
		return new EcheancierController(ec, false, modal, libelleEcheancierParDefaut, montantEcheancierParDefaut,
					date1ereEcheanceParDefaut, montant1ereEcheanceParDefaut, type, ribOrdreDebiteur);
	}
	

	/**
	 * Ouvrir l'échéancier dont l'identifiant primaire est spécifié (ech_id).
	 * @param ec
	 * @param echId
	 * @param readOnly
	 * @param modal
	 * @return
	 * @throws EcheancierException
	 */
	public EcheancierController ouvertureEcheancier(EOEditingContext ec, Number echId, boolean readOnly, boolean modal)
		throws EcheancierException {
		// Any null result of the lookup is rejected by the null check of the overload below.
		Echeancier echeancier = Echeancier.objectWithPrimaryKey(ec, echId);
		return ouvertureEcheancier(ec, echeancier, readOnly, modal);
	}

	
	/**
	 * Ouvrir l'échéancier spécifié (s'il a été au préalable résolu).
	 * @param ec
	 * @param echeancier
	 * @param readOnly
	 * @param modal
	 * @return
	 * @throws EcheancierException
	 */
	public EcheancierController ouvertureEcheancier(EOEditingContext ec, Echeancier echeancier, boolean readOnly, boolean modal)
		throws EcheancierException {
		
		if (echeancier == null) {
			throw new EcheancierException("Echéancier requis.");
		}
		
		// echEtat() must not be null here; only the exact state "SUPPRIME" is refused, and any
		// other state opens.
		if (echeancier.echEtat().equals("SUPPRIME")) {
			throw new EcheancierException("L'échéancier spécifié a été supprimé.");
		}
		
		return new EcheancierController(ec, readOnly, modal, echeancier);
	}
	
	
	/**
	 * Deletes the échéancier, optionally after a yes/no prompt; echeancier is handed to
	 * EcheancierProcess as given.
	 */
	public void suppressionEcheancier(EOEditingContext ec, Echeancier echeancier, boolean askConfirmation)
		throws EcheancierException {

		// demander la confirmation si elle a été demandée.
		if (askConfirmation) {
			// afficher un confirm
			int reponse = JOptionPane.showConfirmDialog(null,
					"Confirmez-vous la suppression de cet échéancier ?",
					"Attention", JOptionPane.YES_NO_OPTION);
			// Only an explicit "Yes" deletes; "No" or closing the dialog (CLOSED_OPTION) cancels.
			if (reponse != JOptionPane.YES_OPTION) {
				// annulation par l'utilisateur de la suppression ; on retourne.
				return;
			}
		}

		EcheancierProcess echeancierProcess = new EcheancierProcess(ec, Boolean.TRUE);
		echeancierProcess.supprimerEcheancier(echeancier);
	}


	/**
	 * Supprimer l'échéancier spécifié (identifiant primaire : ech_id).
	 * @param ec
	 * @param echId
	 * @param askConfirmation
	 * @throws EcheancierException
	 */
	public void suppressionEcheancier(EOEditingContext ec, Number echId, boolean askConfirmation)
		throws EcheancierException {
		// Any null result of the lookup is passed on to the overload above unchanged.
		Echeancier echeancier = Echeancier.objectWithPrimaryKey(ec, echId);
		suppressionEcheancier(ec, echeancier, askConfirmation);
	}
	
}
