// Stand-in for the Structure framework's Structure.client.STRepartPersonneAdresse: the link of a
// person (persId) to one of its addresses under an address type.
package Structure.client;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Adresse d'une personne, avec son type.
 */
public class STRepartPersonneAdresse extends EOGenericRecord {

	public String rpaPrincipal() {
		return (String) storedValueForKey("rpaPrincipal");
	}

	public STAdresse toAdresse() {
		return (STAdresse) storedValueForKey("toAdresse");
	}

	public STTypeAdresse toTypeAdresse() {
		return (STTypeAdresse) storedValueForKey("toTypeAdresse");
	}
}
