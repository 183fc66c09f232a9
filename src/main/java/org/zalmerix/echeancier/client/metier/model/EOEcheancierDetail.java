/*
 * Entity class for one instalment of a schedule: its number, amount, planned date and comment,
 * each read and written as a stored value under its key. echeancier is the to-one link back to the
 * owning EOEcheancier, the inverse of that schedule's details list.
 */
package org.zalmerix.echeancier.client.metier.model;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

//Classe metier utilisee dans l'echeancier 
public class EOEcheancierDetail extends EOGenericRecord {

    public EOEcheancierDetail() {
        super();
    }

    public Number echdNumero() {
        return (Number) storedValueForKey("echdNumero");
    }

    public void setEchdNumero(Number value) {
        takeStoredValueForKey(value, "echdNumero");
    }

    public BigDecimal echdMontant() {
        return (BigDecimal) storedValueForKey("echdMontant");
    }

    public void setEchdMontant(BigDecimal value) {
        takeStoredValueForKey(value, "echdMontant");
    }

    public NSTimestamp echdDatePrevue() {
        return (NSTimestamp) storedValueForKey("echdDatePrevue");
    }

    public void setEchdDatePrevue(NSTimestamp value) {
        takeStoredValueForKey(value, "echdDatePrevue");
    }

    public String echdCommentaire() {
        return (String) storedValueForKey("echdCommentaire");
    }

    public void setEchdCommentaire(String value) {
        takeStoredValueForKey(value, "echdCommentaire");
    }

    public EOEcheancier echeancier() {
        return (EOEcheancier) storedValueForKey("echeancier");
    }

    /**
     * Sets only this to-one side; putting the row into the parent's details list is a separate
     * call such as EOEcheancier.addToDetails.
     */
    public void setEcheancier(EOEcheancier value) {
        takeStoredValueForKey(value, "echeancier");
    }

}
