/*
 * Looks up the one exercice record whose exeStat is "O", using the editing context given at
 * construction. A failed fetch or a missing or ambiguous result is turned into a checked exception
 * with a message.
 */
package org.zalmerix.jefyadmin.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import fr.univlr.cri.eoutilities.CRIFetchUtilities;

import org.zalmerix.jefyadmin.client.metier.EOExercice;

public class ExerciceFinder {

	protected EOEditingContext ec;
	
	public ExerciceFinder(EOEditingContext ec) {
		super();
		this.ec = ec;
	}

	public EOExercice getExerciceCourant() throws Exception {
		EOQualifier myQualif = EOQualifier.qualifierWithQualifierFormat("exeStat = %@", new NSArray("O"));
		NSArray reponse = null;
		try {
			reponse = CRIFetchUtilities.objectsForEntityWithQualifier(ec, "JAExercice", myQualif);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("Impossible de récupérer l'exercice ouvert (JEFY_ADMIN) : "+e.getMessage());
		}
		// Zero rows and two or more rows both fail here, so a caller never gets an arbitrary pick
		// among several open exercices.
		if (reponse.count() != 1)
			throw new Exception("Aucun (ou plusieurs) exercice ouvert (exeStat='O') trouvé.");
		return (EOExercice) reponse.objectAtIndex(0);
	}
}
