// Stand-in for the Structure framework's Structure.client.STAdresse: a postal address of the
// shared person directory, read through stored values.
package Structure.client;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Adresse postale.
 */
public class STAdresse extends EOGenericRecord {

	public String adrAdresse1() {
		return (String) storedValueForKey("adrAdresse1");
	}

	public String adrAdresse2() {
		return (String) storedValueForKey("adrAdresse2");
	}

	public String codePostal() {
		return (String) storedValueForKey("codePostal");
	}

	public String ville() {
		return (String) storedValueForKey("ville");
	}

	public STPays sTPays() {
		return (STPays) storedValueForKey("sTPays");
	}
}
