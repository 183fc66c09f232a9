// Stand-in for the Structure framework's Structure.client.STRepartBanqueAdresse: the address of a
// bank branch, found by its bank and branch codes.
package Structure.client;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Adresse de domiciliation d'une banque.
 */
public class STRepartBanqueAdresse extends EOGenericRecord {

	public STAdresse adresse() {
		return (STAdresse) storedValueForKey("adresse");
	}
}
