// Stand-in for cocowork's org.zalmerix.cocowork.client.metier.grhum.finder.core.FinderRepartBanqueAdresse:
// finds the addresses of a bank branch by its bank and branch codes.
package org.zalmerix.cocowork.client.metier.grhum.finder.core;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import fr.univlr.cri.eoutilities.CRIFetchUtilities;

/**
 * Recherche des adresses de domiciliation bancaire.
 */
public class FinderRepartBanqueAdresse {

	protected EOEditingContext ec;

	public FinderRepartBanqueAdresse(EOEditingContext ec) {
		this.ec = ec;
	}

	/** Les STRepartBanqueAdresse du guichet <code>cGuichet</code> de la banque <code>cBanque</code>. */
	public NSArray findWithCodes(String cBanque, String cGuichet) {
		EOQualifier qualifier = new EOAndQualifier(new NSArray(new Object[] {
				EOQualifier.qualifierWithQualifierFormat("cBanque = %@", new NSArray(cBanque)),
				EOQualifier.qualifierWithQualifierFormat("cGuichet = %@", new NSArray(cGuichet))
		}));
		return CRIFetchUtilities.objectsForEntityWithQualifier(ec, "STRepartBanqueAdresse", qualifier);
	}
}
