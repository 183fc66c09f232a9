// Stand-in for the Structure framework's Structure.client.STRibfourUlr: a bank account (RIB) of a
// person.
package Structure.client;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * RIB d'une personne, rattaché à sa banque.
 */
public class STRibfourUlr extends EOGenericRecord {

	public STBanque toBanque() {
		return (STBanque) storedValueForKey("toBanque");
	}
}
