/*
 * Entity class for a payment schedule: every accessor reads or writes the record's stored value
 * under its key through EOGenericRecord, with no checks of its own. The details key holds the
 * to-many list of EOEcheancierDetail rows, and type holds the to-one EOEcheancierType.
 */
package org.zalmerix.echeancier.client.metier.model;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;

//Classe metier utilisee dans l'echeancier
public class EOEcheancier extends EOGenericRecord {

    public EOEcheancier() {
        super();
    }

    public Number echNbEcheances() {
        // The cast throws ClassCastException if a value of another type sits under the key; the
        // same holds for every getter here.
        return (Number) storedValueForKey("echNbEcheances");
    }

    public void setEchNbEcheances(Number value) {
        takeStoredValueForKey(value, "echNbEcheances");
    }

    public String echMontantLettres() {
        return (String) storedValueForKey("echMontantLettres");
    }

    public void setEchMontantLettres(String value) {
        takeStoredValueForKey(value, "echMontantLettres");
    }

    public BigDecimal echMontant() {
        return (BigDecimal) storedValueForKey("echMontant");
    }

    public void setEchMontant(BigDecimal value) {
        takeStoredValueForKey(value, "echMontant");
    }

    public String echLibelle() {
        return (String) storedValueForKey("echLibelle");
    }

    public void setEchLibelle(String value) {
        takeStoredValueForKey(value, "echLibelle");
    }

    public String echEtat() {
        return (String) storedValueForKey("echEtat");
    }

    public void setEchEtat(String value) {
        takeStoredValueForKey(value, "echEtat");
    }

    public EOEcheancierType type() {
        return (EOEcheancierType) storedValueForKey("type");
    }

    public void setType(EOEcheancierType value) {
        takeStoredValueForKey(value, "type");
    }

    public NSArray details() {
        return (NSArray) storedValueForKey("details");
    }

    /**
     * Replaces the whole list in one call, without touching the echeancier reference of the
     * details.
     */
    public void setDetails(NSArray value) {
        takeStoredValueForKey(value, "details");
    }

    /**
     * Only the details array changes; the detail's own echeancier side is set separately through
     * EOEcheancierDetail.setEcheancier.
     */
    public void addToDetails(EOEcheancierDetail object) {
        includeObjectIntoPropertyWithKey(object, "details");
    }

    /**
     * Removes the object from details without clearing its echeancier reference.
     */
    public void removeFromDetails(EOEcheancierDetail object) {
        excludeObjectFromPropertyWithKey(object, "details");
    }

}
