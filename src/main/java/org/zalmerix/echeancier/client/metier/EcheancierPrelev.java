/*
 * Ties a record to an Echeancier through the echeancier relationship and checks it by that
 * schedule's rules. Unlike Echeancier, validation runs on insert as well as on save and update,
 * and each time it calls the linked schedule's validate before the framework checks. Lookup by
 * primary key and reading of the object's own key follow the same pattern as in Echeancier, with
 * the key values also written to debug output.
 */
package org.zalmerix.echeancier.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyGlobalID;
import com.webobjects.foundation.NSValidation;

import fr.univlr.cri.eoutilities.CRIFetchUtilities;

import org.zalmerix.echeancier.client.exception.EcheancierException;
import org.zalmerix.echeancier.client.metier.model.EOEcheancierPrelev;
import org.zalmerix.echeancier.common.util.debug.Debug;

public class EcheancierPrelev extends EOEcheancierPrelev {
	
	public static final String ENTITY_NAME = "EcheancierPrelev";
	public static final String PRIMARY_KEY = "echpId";
	
	public static final String ETAT_SUPPRIME = "SUPPRIME";
	public static final String ETAT_VALIDE = "VALIDE";

	
    /** Methode de recuperation d'un objet en donnant sa cle primaire 
     * @param ec context
     * @param primaryKeyValue la cle primaire
     * @return objet
     * @throws EcheancierException
     */
    public EcheancierPrelev objectWithPrimaryKey(EOEditingContext ec, Number primaryKeyValue) throws EcheancierException	{
		try	{
			// Any fetch failure, such as no match or several matches, becomes an
			// EcheancierException naming the key and value.
			return (EcheancierPrelev)CRIFetchUtilities.objectForEntityWithKeyAndValue(ec,ENTITY_NAME,PRIMARY_KEY,primaryKeyValue);
		} catch(Exception e) {
			throw new EcheancierException("Aucun échéancier trouvé ayant l'identifiant " + PRIMARY_KEY + "=" + primaryKeyValue);
		}
	}
    
	/** 
	 * Récupèration de la valeur de la clé primaire 
     * @param primaryKey le nom de l'attribut concerné (non utilise)
     * @return la cle primaire de cet objet
     * @throws EcheancierException
     */
    protected Object primaryKeyForObject(String primaryKey) throws EcheancierException	{
    	EOKeyGlobalID myGID = (EOKeyGlobalID)editingContext().globalIDForObject(this);
    	// The key values are logged before the check; null is passed when the object has no global
    	// ID.
    	Debug.printArray("primaryKeyForObject() EcheancierPrelev." + PRIMARY_KEY,myGID != null ? myGID.keyValuesArray() : null);
    	if (myGID != null && myGID.keyValuesArray().count() != 0)
    		return myGID.keyValuesArray().objectAtIndex(0);
    	else
    		throw new EcheancierException("Impossible d'obtenir la cle primaire de l'objet.");
    }
    public Object primaryKeyForObject() throws EcheancierException	{
    	return primaryKeyForObject(PRIMARY_KEY);
    }
    
	public void addEcheancier(Echeancier echeancier) {
		addObjectToBothSidesOfRelationshipWithKey(echeancier,"echeancier");
		
	}
    
	public void validateForInsert() throws NSValidation.ValidationException {
		validate();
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
		// Delegates entirely to the schedule. If the schedule is inconsistent, saving this record
		// fails with the schedule's own message, such as a missing label or a wrong instalment
		// count.
		echeancier().validate();
	}

}
