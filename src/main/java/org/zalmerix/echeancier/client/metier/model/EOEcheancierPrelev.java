/*
 * Entity class for a direct-debit schedule, storing ribOrdreDebiteur and a to-one link to a
 * schedule as stored values under their keys.
 */
package org.zalmerix.echeancier.client.metier.model;

import com.webobjects.eocontrol.EOGenericRecord;

import org.zalmerix.echeancier.client.metier.Echeancier;

//Classe metier utilisee dans l'echeancier
public class EOEcheancierPrelev extends EOGenericRecord {

    public EOEcheancierPrelev() {
        super();
    }

    public Number ribOrdreDebiteur() {
        return (Number) storedValueForKey("ribOrdreDebiteur");
    }

    public void setRibOrdreDebiteur(Number value) {
        takeStoredValueForKey(value, "ribOrdreDebiteur");
    }

    public Echeancier echeancier() {
        // The cast requires the stored object to be an Echeancier, not just any EOEcheancier.
        return (Echeancier) storedValueForKey("echeancier");
    }

    public void setEcheancier(Echeancier value) {
        takeStoredValueForKey(value, "echeancier");
    }

}
