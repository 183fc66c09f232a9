/*
 * Typed accessors over an EOGenericRecord. Each getter reads a literal key through
 * storedValueForKey and casts the result, and each setter writes through takeStoredValueForKey, so
 * values live in the record's stored properties rather than in Java fields. Each key string must
 * match the entity's attribute name. A stored value of another type makes the getter's cast throw
 * ClassCastException.
 */
package fr.quavezo.karukera.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSTimestamp;

public class EOExercice extends EOGenericRecord {

    public String exeType() {
        return (String)storedValueForKey("exeType");
    }
    
    public void setExeType(String value) {
        takeStoredValueForKey(value, "exeType");
    }
    
    public String exeStatFac() {
        return (String)storedValueForKey("exeStatFac");
    }
    
    public void setExeStatFac(String value) {
        takeStoredValueForKey(value, "exeStatFac");
    }
    
    public String exeStatEng() {
        return (String)storedValueForKey("exeStatEng");
    }
    
    public void setExeStatEng(String value) {
        takeStoredValueForKey(value, "exeStatEng");
    }
    
    /**
     * ExerciceFinder selects the record whose exeStat equals "O", so changing this value changes
     * which record that lookup returns or makes it fail.
     */
    public String exeStat() {
        return (String)storedValueForKey("exeStat");
    }
    
    public void setExeStat(String value) {
        takeStoredValueForKey(value, "exeStat");
    }
    
    public NSTimestamp exeOuverture() {
        return (NSTimestamp)storedValueForKey("exeOuverture");
    }
    
    public void setExeOuverture(NSTimestamp value) {
        takeStoredValueForKey(value, "exeOuverture");
    }
    
    public NSTimestamp exeInventaire() {
        return (NSTimestamp)storedValueForKey("exeInventaire");
    }
    
    public void setExeInventaire(NSTimestamp value) {
        takeStoredValueForKey(value, "exeInventaire");
    }
    
    /**
     * Returned as a plain Number. ParametreFinder puts this value in its error message when no
     * single parameter is found.
     */
    public Number exeExercice() {
        return (Number)storedValueForKey("exeExercice");
    }
    
    public void setExeExercice(Number value) {
        takeStoredValueForKey(value, "exeExercice");
    }
}
