/*
 * Accessors for a signatory record that ties an individual to an organ, with a delegation
 * reference, a display label and opening and closing timestamps. Every method reads or writes one
 * stored key-value property. The organ link held here is separate from the organ's own
 * organSignataires array.
 */
package org.zalmerix.jefyadmin.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

public class EOOrganSignataire extends  EOGenericRecord {
	
		//Attributes


	public String orsiReferenceDelegation()
	{
		return (String) storedValueForKey("orsiReferenceDelegation");
	}

	public void setOrsiReferenceDelegation(String value)
	{
		takeStoredValueForKey(value, "orsiReferenceDelegation");
	}

	public String orsiLibelleSignataire()
	{
		return (String) storedValueForKey("orsiLibelleSignataire");
	}

	public void setOrsiLibelleSignataire(String value)
	{
		takeStoredValueForKey(value, "orsiLibelleSignataire");
	}

	public NSTimestamp orsiDateOuverture()
	{
		return (NSTimestamp) storedValueForKey("orsiDateOuverture");
	}

	public void setOrsiDateOuverture(NSTimestamp value)
	{
		takeStoredValueForKey(value, "orsiDateOuverture");
	}

	/**
	 * A null closing timestamp is stored and returned as it is; nothing in this class compares it
	 * with the opening timestamp.
	 */
	public NSTimestamp orsiDateCloture()
	{
		return (NSTimestamp) storedValueForKey("orsiDateCloture");
	}

	public void setOrsiDateCloture(NSTimestamp value)
	{
		takeStoredValueForKey(value, "orsiDateCloture");
	}

//relations

	public org.zalmerix.jefyadmin.client.metier.EOOrgan organ()
	{
		return (org.zalmerix.jefyadmin.client.metier.EOOrgan) storedValueForKey("organ");
	}

	/**
	 * Changing the organ here does not move the record between organs' organSignataires arrays.
	 * EOOrgan.addToOrganSignataires and removeFromOrganSignataires handle that side.
	 */
	public void setOrgan(org.zalmerix.jefyadmin.client.metier.EOOrgan value)
	{
		takeStoredValueForKey(value, "organ");
	}

	public org.zalmerix.jefyadmin.client.metier.EOIndividuUlr individu()
	{
		return (org.zalmerix.jefyadmin.client.metier.EOIndividuUlr) storedValueForKey("individu");
	}

	public void setIndividu(org.zalmerix.jefyadmin.client.metier.EOIndividuUlr value)
	{
		takeStoredValueForKey(value, "individu");
	}


	public NSArray organSignataireTcs()
	{
		return (NSArray) storedValueForKey("organSignataireTcs");
	}

	public void setOrganSignataireTcs(NSArray value)
	{
		takeStoredValueForKey(value, "organSignataireTcs");
	}

}
