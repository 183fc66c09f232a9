// Stand-in for the CRI eoutilities library's fr.univlr.cri.eoutilities.CRIInstanceUtilities: creation of
// new enterprise objects inserted into an editing context.
package fr.univlr.cri.eoutilities;

import com.webobjects.eocontrol.EOEditingContext;

public class CRIInstanceUtilities {

	/** A new object of the entity's class, inserted into the editing context. */
	public static Object instanceForEntity(EOEditingContext ec, String entityName) {
		return ec.createAndInsertInstance(entityName);
	}

}
