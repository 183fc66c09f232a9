/*
 * Entity class for a schedule type, holding a code echtCode and a label echtLibelle, each read and
 * written as a stored value under its key.
 */
package org.zalmerix.echeancier.client.metier.model;

import com.webobjects.eocontrol.EOGenericRecord;

//Classe metier utilisee dans l'echeancier
public class EOEcheancierType extends EOGenericRecord {

    public EOEcheancierType() {
        super();
    }

    public String echtCode() {
        return (String) storedValueForKey("echtCode");
    }

    public void setEchtCode(String value) {
        takeStoredValueForKey(value, "echtCode");
    }

    public String echtLibelle() {
        return (String) storedValueForKey("echtLibelle");
    }

    public void setEchtLibelle(String value) {
        takeStoredValueForKey(value, "echtLibelle");
    }

}
