/*
 * Typed accessors for a parameter record: parKey, parValue and parDescription strings, plus a
 * to-one exercice link. All of them are read and written through the EOGenericRecord stored-value
 * methods. ParametreFinder looks records up by parKey together with exercice.
 */
package fr.quavezo.karukera.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

public class EOParametre extends EOGenericRecord {

    public String parValue() {
        return (String)storedValueForKey("parValue");
    }
    
    public void setParValue(String value) {
        takeStoredValueForKey(value, "parValue");
    }
    
    public String parKey() {
        return (String)storedValueForKey("parKey");
    }
    
    public void setParKey(String value) {
        takeStoredValueForKey(value, "parKey");
    }
    
    public String parDescription() {
        return (String)storedValueForKey("parDescription");
    }
    
    public void setParDescription(String value) {
        takeStoredValueForKey(value, "parDescription");
    }
    
    /**
     * This is the relationship that ParametreFinder's "exercice = %@" qualifier compares against.
     */
    public fr.quavezo.karukera.client.metier.EOExercice exercice() {
        return (fr.quavezo.karukera.client.metier.EOExercice)storedValueForKey("exercice");
    }
    
    public void setExercice(fr.quavezo.karukera.client.metier.EOExercice value) {
        takeStoredValueForKey(value, "exercice");
    }

}
