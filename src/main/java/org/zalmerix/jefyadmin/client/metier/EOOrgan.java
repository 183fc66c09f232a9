/*
 * Record accessors for an organ entity: plain attributes such as labels, level and opening and
 * closing timestamps, plus relationships. The relationships link organs into a tree through a
 * parent link and a list of children, and attach users, signatories and proratas to an organ.
 * Getters and setters go through stored key-value access, and the add and remove helpers change
 * one array property in place. No method here keeps the two ends of a relationship in step, so
 * code that links records must update both sides itself.
 */
package org.zalmerix.jefyadmin.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

public class EOOrgan extends  EOGenericRecord {
	
		//Attributes


	public String orgUniv()
	{
		return (String) storedValueForKey("orgUniv");
	}

	public void setOrgUniv(String value)
	{
		takeStoredValueForKey(value, "orgUniv");
	}

	public String orgUb()
	{
		return (String) storedValueForKey("orgUb");
	}

	public void setOrgUb(String value)
	{
		takeStoredValueForKey(value, "orgUb");
	}

	public String orgSouscr()
	{
		return (String) storedValueForKey("orgSouscr");
	}

	public void setOrgSouscr(String value)
	{
		takeStoredValueForKey(value, "orgSouscr");
	}

	public Number orgNiveau()
	{
		return (Number) storedValueForKey("orgNiveau");
	}

	public void setOrgNiveau(Number value)
	{
		takeStoredValueForKey(value, "orgNiveau");
	}

	public Number orgLucrativite()
	{
		return (Number) storedValueForKey("orgLucrativite");
	}

	public void setOrgLucrativite(Number value)
	{
		takeStoredValueForKey(value, "orgLucrativite");
	}

	public String orgLibelle()
	{
		return (String) storedValueForKey("orgLibelle");
	}

	public void setOrgLibelle(String value)
	{
		takeStoredValueForKey(value, "orgLibelle");
	}

	public String orgEtab()
	{
		return (String) storedValueForKey("orgEtab");
	}

	public void setOrgEtab(String value)
	{
		takeStoredValueForKey(value, "orgEtab");
	}

	public NSTimestamp orgDateOuverture()
	{
		return (NSTimestamp) storedValueForKey("orgDateOuverture");
	}

	public void setOrgDateOuverture(NSTimestamp value)
	{
		takeStoredValueForKey(value, "orgDateOuverture");
	}

	public NSTimestamp orgDateCloture()
	{
		return (NSTimestamp) storedValueForKey("orgDateCloture");
	}

	public void setOrgDateCloture(NSTimestamp value)
	{
		takeStoredValueForKey(value, "orgDateCloture");
	}

	public String orgCr()
	{
		return (String) storedValueForKey("orgCr");
	}

	public void setOrgCr(String value)
	{
		takeStoredValueForKey(value, "orgCr");
	}

//relations

	public org.zalmerix.jefyadmin.client.metier.EOOrgan organPere()
	{
		return (org.zalmerix.jefyadmin.client.metier.EOOrgan) storedValueForKey("organPere");
	}

	/**
	 * Changes only this record's parent link; this call leaves the parent's organFils array as it
	 * was.
	 */
	public void setOrganPere(org.zalmerix.jefyadmin.client.metier.EOOrgan value)
	{
		takeStoredValueForKey(value, "organPere");
	}


	/**
	 * To-many properties like this one have only a getter and a whole-array setter. Only
	 * organSignataires and organFils also have add and remove helpers.
	 */
	public NSArray utilisateurOrgans()
	{
		return (NSArray) storedValueForKey("utilisateurOrgans");
	}

	public void setUtilisateurOrgans(NSArray value)
	{
		takeStoredValueForKey(value, "utilisateurOrgans");
	}


	public NSArray organSignataires()
	{
		return (NSArray) storedValueForKey("organSignataires");
	}

	public void setOrganSignataires(NSArray value)
	{
		takeStoredValueForKey(value, "organSignataires");
	}
	
	public void addToOrganSignataires(org.zalmerix.jefyadmin.client.metier.EOOrganSignataire object)
	{
		// Appends the signatory to this organ's organSignataires array only. The signatory's own
		// organ link is set separately through EOOrganSignataire.setOrgan.
		includeObjectIntoPropertyWithKey(object, "organSignataires");
	}

	public void removeFromOrganSignataires(org.zalmerix.jefyadmin.client.metier.EOOrganSignataire object)
	{
		excludeObjectFromPropertyWithKey(object, "organSignataires");
	}

	public NSArray organProratas()
	{
		return (NSArray) storedValueForKey("organProratas");
	}

	public void setOrganProratas(NSArray value)
	{
		takeStoredValueForKey(value, "organProratas");
	}


	public NSArray organFils()
	{
		return (NSArray) storedValueForKey("organFils");
	}

	public void setOrganFils(NSArray value)
	{
		takeStoredValueForKey(value, "organFils");
	}
	
	public void addToOrganFils(org.zalmerix.jefyadmin.client.metier.EOOrgan object)
	{
		// Adds a child to organFils without setting that child's organPere. Until both are set,
		// walking the tree downward and walking it upward can give different results.
		includeObjectIntoPropertyWithKey(object, "organFils");
	}

	public void removeFromOrganFils(org.zalmerix.jefyadmin.client.metier.EOOrgan object)
	{
		excludeObjectFromPropertyWithKey(object, "organFils");
	}

}
