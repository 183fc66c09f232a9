// Stand-in for the Structure framework's bank entity, the type returned by
// STRibfourUlr.toBanque().
package Structure.client;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Banque (guichet) identifiée par ses codes banque et guichet.
 */
public class STBanque extends EOGenericRecord {

	public String cBanque() {
		return (String) storedValueForKey("cBanque");
	}

	public String cGuichet() {
		return (String) storedValueForKey("cGuichet");
	}
}
