/*
 * Typed accessors over a generic enterprise-object record, with no checks or conversion beyond the
 * cast. Each getter reads one attribute and each setter writes one attribute through stored
 * key-value access. The key strings must match the attribute names in the entity's model, because
 * they are the only link between these methods and the stored data.
 */
package org.zalmerix.jefyadmin.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSTimestamp;

public class EOExercice extends  EOGenericRecord {
	
		//Attributes


	public String exeType()
	{
		return (String) storedValueForKey("exeType");
	}

	public void setExeType(String value)
	{
		takeStoredValueForKey(value, "exeType");
	}

	public String exeStatFac()
	{
		return (String) storedValueForKey("exeStatFac");
	}

	public void setExeStatFac(String value)
	{
		takeStoredValueForKey(value, "exeStatFac");
	}

	public String exeStatEng()
	{
		return (String) storedValueForKey("exeStatEng");
	}

	public void setExeStatEng(String value)
	{
		takeStoredValueForKey(value, "exeStatEng");
	}

	public String exeStat()
	{
		return (String) storedValueForKey("exeStat");
	}

	public void setExeStat(String value)
	{
		takeStoredValueForKey(value, "exeStat");
	}

	public NSTimestamp exeOuverture()
	{
		return (NSTimestamp) storedValueForKey("exeOuverture");
	}

	public void setExeOuverture(NSTimestamp value)
	{
		takeStoredValueForKey(value, "exeOuverture");
	}

	public NSTimestamp exeInventaire()
	{
		return (NSTimestamp) storedValueForKey("exeInventaire");
	}

	public void setExeInventaire(NSTimestamp value)
	{
		takeStoredValueForKey(value, "exeInventaire");
	}

	/**
	 * The numeric attribute is exposed as Number, so callers get whichever Number subclass the
	 * record holds and should not assume Integer.
	 */
	public Number exeExercice()
	{
		return (Number) storedValueForKey("exeExercice");
	}

	public void setExeExercice(Number value)
	{
		takeStoredValueForKey(value, "exeExercice");
	}

	public NSTimestamp exeCloture()
	{
		return (NSTimestamp) storedValueForKey("exeCloture");
	}

	public void setExeCloture(NSTimestamp value)
	{
		takeStoredValueForKey(value, "exeCloture");
	}

}
