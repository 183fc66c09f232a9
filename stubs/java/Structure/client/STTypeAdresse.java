// Stand-in for the Structure framework's address type entity, the type
// returned by STRepartPersonneAdresse.toTypeAdresse().
package Structure.client;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Type d'adresse (PERSO, FACT, ...).
 */
public class STTypeAdresse extends EOGenericRecord {

	public String tadrCode() {
		return (String) storedValueForKey("tadrCode");
	}
}
