// Stand-in for cocowork's org.zalmerix.cocowork.client.metier.grhum.finder.core.FinderRib: finds a
// RIB of the shared directory by its key.
package org.zalmerix.cocowork.client.metier.grhum.finder.core;

import Structure.client.STRibfourUlr;

import com.webobjects.eocontrol.EOEditingContext;

import fr.univlr.cri.eoutilities.CRIFetchUtilities;

/**
 * Recherche de RIB.
 */
public class FinderRib {

	protected EOEditingContext ec;

	public FinderRib(EOEditingContext ec) {
		this.ec = ec;
	}

	/** Le RIB d'identifiant <code>ribOrdre</code> ; une exception s'il n'existe pas. */
	public STRibfourUlr findWithRibOrdre(Number ribOrdre) throws Exception {
		if (ribOrdre == null) {
			throw new Exception("Identifiant (RIB_ORDRE) du RIB requis.");
		}
		STRibfourUlr rib = (STRibfourUlr) CRIFetchUtilities.objectWithPrimaryKeyValue(ec, "STRibfourUlr", ribOrdre);
		if (rib == null) {
			throw new Exception("Le RIB dont l'identifiant est " + ribOrdre + " est introuvable.");
		}
		return rib;
	}
}
