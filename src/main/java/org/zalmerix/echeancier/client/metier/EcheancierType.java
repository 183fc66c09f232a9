package org.zalmerix.echeancier.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSMutableDictionary;

import fr.univlr.cri.eoutilities.CRIFetchUtilities;
import fr.univlr.cri.eoutilities.CRIMoreThanOneException;
import fr.univlr.cri.eoutilities.CRINotFoundException;

import org.zalmerix.echeancier.client.metier.model.EOEcheancierType;

public class EcheancierType extends EOEcheancierType {
	public static final String ENTITY_NAME = "EcheancierType";

	public static final String CODE_SIMPLE = "SIMPLE";
	public static final String CODE_PRELEVEMENTS_AUTOMATIQUES = "PRELEVEMENT";

	/**
	 * A static cache keyed by code, holding the type last fetched; it is fetched again when asked
	 * for from another editing context, so a caller always gets an object of its own context.
	 */
	private static NSMutableDictionary types = new NSMutableDictionary();
   
    /**
     * Type d'echeancier pour un code, mis en cache apres la premiere recherche
     * @param ec
     * @param code
     * @return le type, ou null s'il n'a pas ete trouve
     */
    public static final EcheancierType TypeEcheancier(EOEditingContext ec,String code)	{
    	// Only types that were found are cached. A missing code or a duplicated code prints a
    	// message, returns null, and is fetched again on the next call.
    	if (types.valueForKey(code) == null || ((EcheancierType)types.valueForKey(code)).editingContext() != ec) {
    		try {
    			EcheancierType type = (EcheancierType)CRIFetchUtilities.objectForEntityWithKeyAndValue(ec, ENTITY_NAME, "echtCode", code);
    			types.takeValueForKey(type, code);
    		} catch (CRIMoreThanOneException e) {
    			System.out.println("Plusieurs enregistrements trouves dans " + ENTITY_NAME + " pour le code " + code + ".");
    		} catch (CRINotFoundException e) {
    			System.out.println("Aucun enregistrement trouve dans " + ENTITY_NAME + " pour le code " + code + ".");
    		}
    	}
    	return (EcheancierType)types.valueForKey(code);
    }
    
	public String toString()	{
		// Returns only the label, for display. toFullString also gives the code.
		return echtLibelle();
	}
	
	public String toFullString()	{
		StringBuffer buf = new StringBuffer();
		buf.append("EcheancierType { ");
		buf.append("code=");buf.append(echtCode());
		buf.append(" ; libelle=");buf.append(echtLibelle());
		buf.append(" }");
		return buf.toString();
	}
}
