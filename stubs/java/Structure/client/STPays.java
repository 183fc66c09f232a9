// Stand-in for the Structure framework's country entity, the type returned by
// STAdresse.sTPays().
package Structure.client;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Pays.
 */
public class STPays extends EOGenericRecord {

	public String llPays() {
		return (String) storedValueForKey("llPays");
	}
}
