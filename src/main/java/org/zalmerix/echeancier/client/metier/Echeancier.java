/*
 * Models a payment schedule: a global amount, that amount written out in words, a declared number
 * of instalments and a set of EcheancierDetail instalments, and it checks that these agree. Amount
 * changes go through setEchMontant so the wording stays in step, and recalculerMontant rebuilds
 * the amount from the instalments the same way. Instalments are read sorted by planned date for
 * numbering, counting and summing. validate runs on save and update. It requires a label, an
 * amount, a positive instalment count equal to the number of instalments, and instalment amounts
 * whose rounded sum equals the global amount.
 */
package org.zalmerix.echeancier.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyGlobalID;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSValidation;

import fr.univlr.cri.eoutilities.CRIFetchUtilities;

import java.math.BigDecimal;

import org.zalmerix.echeancier.client.exception.EcheancierException;
import org.zalmerix.echeancier.client.metier.model.EOEcheancier;
import org.zalmerix.echeancier.common.util.nombre.NombreOperation;

public class Echeancier extends EOEcheancier {

	public static final String ENTITY_NAME = "Echeancier";
	public static final String PRIMARY_KEY = "echId";
	
	public static final String ETAT_SUPPRIME = "SUPPRIME";
	public static final String ETAT_VALIDE = "VALIDE";

	public static final String MESSAGE_ERREUR_SOMMES_ECHEANCES = "La somme des montants des échéances n'est pas égale \nau montant global de l'Echéancier que vous avez spécifié.";
	public static final String MESSAGE_ERREUR_NOMBRE_ECHEANCES = "Le nombre d'échéances créées ne correspond pas au nombre d'échéances spécifié dans l'échéancier.\n\nVeuillez corriger cette incohérence.";
	
	public static final String MESSAGE_ERREUR_LIBELLE_ECHEANCIER_OBLIGATOIRE = "Le libellé de l'échéancier est obligatoire.";
	public static final String MESSAGE_ERREUR_MONTANT_ECHEANCIER_OBLIGATOIRE = "Le montant global de l'échéancier est obligatoire (positif et non nul).";
	public static final String MESSAGE_ERREUR_NB_ECHEANCES_OBLIGATOIRE = "Le nombre d'échéances est obligatoire (positif et non nul).";

	/**
	 * Matches schedules whose related type has an echtCode equal to
	 * EcheancierType.CODE_PRELEVEMENTS_AUTOMATIQUES; the qualifier is built once, when the class
	 * loads.
	 */
	public static final EOQualifier QUALIFIER_ECHEANCIER_PRELEVEMENTS = EOQualifier.qualifierWithQualifierFormat("type.echtCode = %@",new NSArray(EcheancierType.CODE_PRELEVEMENTS_AUTOMATIQUES));
	
    /** 
     * Methode de recuperation d'un objet en donnant sa cle primaire 
     * @param ec context
     * @param primaryKeyValue la cle primaire
     * @return objet
     * @throws EcheancierException
     */
    public static Echeancier objectWithPrimaryKey(EOEditingContext ec, Number primaryKeyValue) throws EcheancierException
	{
		// Any fetch failure is rethrown as an EcheancierException naming the key and value, so
		// callers handle a single exception type; this includes finding no match.
		try	{
			return (Echeancier)CRIFetchUtilities.objectForEntityWithKeyAndValue(ec,ENTITY_NAME,PRIMARY_KEY,primaryKeyValue);
		} catch(Exception e) {
			throw new EcheancierException("Aucun objet trouvé avec l'identifiant "+PRIMARY_KEY+"="+primaryKeyValue);
		}
	}
    
	/** 
	 * Récupèration de la valeur de la clé primaire 
     * @param primaryKey le nom de l'attribut concerné (non utilise)
     * @return la cle primaire de cet objet
     * @throws EcheancierException
     */
    protected Object primaryKeyForObject(String primaryKey) throws EcheancierException	{
    	// The parameter is ignored: the key is the first value of this object's global ID in its
    	// editing context, and a missing ID or an empty key array raises EcheancierException.
    	EOKeyGlobalID myGID = (EOKeyGlobalID)editingContext().globalIDForObject(this);
    	if (myGID != null && myGID.keyValuesArray().count() != 0)
    		return myGID.keyValuesArray().objectAtIndex(0);
    	else
    		throw new EcheancierException("Impossible d'obtenir la cle primaire de l'objet.");
    }
    public Object primaryKeyForObject() throws EcheancierException	{
    	return primaryKeyForObject(PRIMARY_KEY);
    }

    /**
     * Details tries selon l'ordre donne
     */
	public NSArray details(EOSortOrdering sort) {
	    // Returns a new array sorted by the single ordering given; the details relationship itself
	    // keeps its order.
	    return EOSortOrdering.sortedArrayUsingKeyOrderArray(super.details(),new NSArray(sort));
	}

	/**
	 * Montant de l'échéancier diminué du total des échéances
	 */
	public BigDecimal montantDisponible()	{
		// Example: an amount of 1000 with instalments of 400 and 200 leaves 400 still to schedule;
		// the result is negative when the instalments exceed the amount.
		return echMontant().subtract(totalMontantsDetails());
	}

	public void addEcheancierType(EcheancierType type) {
		addObjectToBothSidesOfRelationshipWithKey(type,"type");
	}

	public void addEcheancierDetail(EcheancierDetail echeancierDetail) {
		addObjectToBothSidesOfRelationshipWithKey(echeancierDetail,"details");
	}

	public void removeEcheancierDetail(EcheancierDetail echeancierDetail) {
		removeObjectFromBothSidesOfRelationshipWithKey(echeancierDetail,"details");
	}

	/**
	 * Met aussi a jour le montant en lettres
	 */
	public void setEchMontant(BigDecimal value) {
		// The wording is computed from the new value and stored before the amount, so both
		// attributes change together on every call, including calls from recalculerMontant.
		String litteral = new NombreOperation().traduireEnLettres( value );
		super.setEchMontantLettres( litteral );
		super.setEchMontant(value);
	}
	
	/**
	 * Renumerote les échéances
	 */
	public void renumeroterEcheances() {
		// Numbers start at 1 in ascending planned-date order, so instalments due in March, January
		// and February get 3, 1 and 2; the sorted array is rebuilt on each pass.
		for (int i = 0; i < details(EcheancierDetail.SORT_DATE_ASC).count(); i++) {
			EcheancierDetail detail = (EcheancierDetail)details(EcheancierDetail.SORT_DATE_ASC).objectAtIndex(i);
			detail.setEchdNumero(new Integer(i+1));
		}
	}

	/**
	 * Recalcule automatiquement le montant de l'échéancier en fonction des échéances.
	 *
	 */
	public void recalculerMontant() {
		// Adds up every instalment amount and stores the total through setEchMontant, so the
		// amount in words is refreshed too.
		BigDecimal total = new BigDecimal(0.0);
		for (int i = 0; i < details(EcheancierDetail.SORT_DATE_ASC).count(); i++) {
			EcheancierDetail detail = (EcheancierDetail)details(EcheancierDetail.SORT_DATE_ASC).objectAtIndex(i);
			total = total.add(detail.echdMontant());
		}
		setEchMontant(total);
	}

	public void validateForInsert() throws NSValidation.ValidationException {
		super.validateForInsert();
	}
	public void validateForSave() throws NSValidation.ValidationException {
		// Save and update run the business checks before the framework ones; insert and delete
		// rely on the superclass alone.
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
	
	public void validate()  throws NSValidation.ValidationException {
		// The checks run in order and stop at the first failure, so only one message is reported
		// at a time.
		if (echLibelle() == null || "".equals(echLibelle())) {
			throw new NSValidation.ValidationException(MESSAGE_ERREUR_LIBELLE_ECHEANCIER_OBLIGATOIRE);
		}
		if (echMontant() == null || "".equals(echMontant())) {
			throw new NSValidation.ValidationException(MESSAGE_ERREUR_MONTANT_ECHEANCIER_OBLIGATOIRE);
		}
		if (echNbEcheances() == null || echNbEcheances().intValue()<=0) {
			throw new NSValidation.ValidationException(MESSAGE_ERREUR_NB_ECHEANCES_OBLIGATOIRE);
		}
		// The declared count must equal the actual number of instalments; for example, 3 declared
		// with 2 created is rejected.
		if (echNbEcheances().intValue() != details(EcheancierDetail.SORT_DATE_ASC).count())  {
			throw new NSValidation.ValidationException(MESSAGE_ERREUR_NOMBRE_ECHEANCES);
		}
		if (!isSommeMontantsDetailsEgaleMontantEcheancier())	{
			throw new NSValidation.ValidationException(MESSAGE_ERREUR_SOMMES_ECHEANCES);
		}
	}

	/**
	 * @return la somme des montants des échéances
	 */
	public BigDecimal totalMontantsDetails() {
		// Sums echdMontant over the instalments with the @sum key-value operator.
		return (BigDecimal)details(EcheancierDetail.SORT_DATE_ASC).valueForKey("@sum.echdMontant");
	}
	/**
	 * Si la somme des montants des échéances est égale au montant de l'échéancier (à 2 décimales),
	 * la méthode retourne <i>true</i>
	 * @return
	 */
	private boolean isSommeMontantsDetailsEgaleMontantEcheancier()	{
		// Eviter les problemes d'arrondis
		System.out.println("totalMontantsPrelevementsAcceptables() = " + totalMontantsDetails().setScale(NombreOperation.SCALE_MONTANT,BigDecimal.ROUND_HALF_UP));
		System.out.println("montant() = " + echMontant().setScale(NombreOperation.SCALE_MONTANT,BigDecimal.ROUND_HALF_UP)); 
		// Both sides are rounded half-up to NombreOperation.SCALE_MONTANT places before comparing,
		// so with a scale of 2 a total of 99.995 matches an amount of 100.00.
		return  totalMontantsDetails().setScale(NombreOperation.SCALE_MONTANT,BigDecimal.ROUND_HALF_UP).compareTo(echMontant().setScale(NombreOperation.SCALE_MONTANT,BigDecimal.ROUND_HALF_UP)) == 0;
	}
	
	public String toString()	{
		StringBuffer buf = new StringBuffer("Echeancier {\n");
		buf.append("   libelle = ");buf.append(echLibelle());buf.append("\n");
		buf.append("   montant = ");buf.append(echMontant());buf.append("\n");
		buf.append("   nb echeances = ");buf.append(echNbEcheances());buf.append("\n");
		buf.append("   etat = ");buf.append(echEtat());buf.append("\n}");
		return buf.toString();
	}
	
}
