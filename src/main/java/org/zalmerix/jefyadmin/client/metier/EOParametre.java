/*
 * Accessors for a parameter record holding a key, its string value and a description. The record
 * is tied to an exercice both by a number and by a relationship.
 */
package org.zalmerix.jefyadmin.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

public class EOParametre extends  EOGenericRecord {
	
		//Attributes


	public String parValue()
	{
		// The value is returned as the stored string; reading it as a number or a flag is left to
		// the caller.
		return (String) storedValueForKey("parValue");
	}

	public void setParValue(String value)
	{
		takeStoredValueForKey(value, "parValue");
	}

	public String parKey()
	{
		return (String) storedValueForKey("parKey");
	}

	public void setParKey(String value)
	{
		takeStoredValueForKey(value, "parKey");
	}

	public String parDescription()
	{
		return (String) storedValueForKey("parDescription");
	}

	public void setParDescription(String value)
	{
		takeStoredValueForKey(value, "parDescription");
	}

	public Number exeOrdre()
	{
		return (Number) storedValueForKey("exeOrdre");
	}

	/**
	 * Writes only the number. The exercice relationship is stored under a separate key, so setting
	 * one leaves the other unchanged.
	 */
	public void setExeOrdre(Number value)
	{
		takeStoredValueForKey(value, "exeOrdre");
	}

//relations

	public org.zalmerix.jefyadmin.client.metier.EOExercice exercice()
	{
		return (org.zalmerix.jefyadmin.client.metier.EOExercice) storedValueForKey("exercice");
	}

	public void setExercice(org.zalmerix.jefyadmin.client.metier.EOExercice value)
	{
		takeStoredValueForKey(value, "exercice");
	}

}
