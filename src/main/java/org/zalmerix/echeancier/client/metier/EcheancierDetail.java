/*
 * Represents one instalment of an Echeancier, with an amount, a planned date, a number and a
 * comment. The link to its schedule is set and cleared on both sides of the relationship, and the
 * two orderings let the schedule sort its instalments by number or by planned date. On save and
 * update, an amount of zero or less is rejected before the framework checks run.
 */
package org.zalmerix.echeancier.client.metier;

import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;

import org.zalmerix.echeancier.client.metier.model.EOEcheancierDetail;
import org.zalmerix.echeancier.common.util.nombre.NombreOperation;

public class EcheancierDetail extends EOEcheancierDetail {
	public static final String ENTITY_NAME = "EcheancierDetail";

	public static final EOSortOrdering SORT_NUMERO_ASC = EOSortOrdering.sortOrderingWithKey("echdNumero",EOSortOrdering.CompareAscending);
	/**
	 * Echeancier uses this ordering to number, count and sum its instalments.
	 */
	public static final EOSortOrdering SORT_DATE_ASC = EOSortOrdering.sortOrderingWithKey("echdDatePrevue",EOSortOrdering.CompareAscending);

	protected static final String MESSAGE_ERREUR_MONTANT = "Montant d'échéance nul ou négatif interdit.";
	
	public void setEcheancier(Echeancier echeancier) {
		addObjectToBothSidesOfRelationshipWithKey(echeancier,"echeancier");
	}
	public void removeEcheancier() {
		// Uses the current schedule to detach this instalment from both sides at once.
		removeObjectFromBothSidesOfRelationshipWithKey(echeancier(),"echeancier");
	}

	public void validateForInsert() throws NSValidation.ValidationException {
		super.validateForInsert();
	}
	public void validateForSave() throws NSValidation.ValidationException {
		validate();
		super.validateForSave();
	}
	public void validateForUpdate() throws NSValidation.ValidationException {
		validate();
		super.validateForUpdate();
	}
	public void validateForDelete() throws NSValidation.ValidationException {
		super.validateForDelete();
	}
	protected void validate()  throws NSValidation.ValidationException {
		// signum is 0 for zero and -1 for negative values, so 0.00 and -5 are both refused and
		// only strictly positive amounts pass.
		if (echdMontant().signum() <=0 )	{
			throw new NSValidation.ValidationException(MESSAGE_ERREUR_MONTANT);
		}
	}

	public String toString()	{
		StringBuffer buf = new StringBuffer("EcheancierDetail {\n");
		buf.append("   numero = ");buf.append(echdNumero());buf.append("\n");
		buf.append("   montant = ");buf.append(echdMontant().setScale(NombreOperation.SCALE_MONTANT,BigDecimal.ROUND_HALF_UP));buf.append("\n");
		buf.append("   date = ");buf.append(echdDatePrevue());buf.append("\n");
		buf.append("   commentaire = ");buf.append(echdCommentaire());buf.append("\n} \n");
		return buf.toString();
	}

}
