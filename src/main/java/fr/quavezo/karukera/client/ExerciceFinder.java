/*
 * Looks up the one EOExercice whose exeStat is "O", using the editing context given at
 * construction, and fails when there is no such record or there are several.
 */
package fr.quavezo.karukera.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import fr.univlr.cri.eoutilities.CRIFetchUtilities;

import fr.quavezo.karukera.client.metier.EOExercice;

public class ExerciceFinder {

	protected EOEditingContext ec;

	public ExerciceFinder(EOEditingContext ec){
		this.ec = ec;
	}
	
	public EOExercice getExerciceCourant() throws Exception {
		
		// Récupération de l'exercice ouvert
		EOQualifier qualExerciceOuvert = EOQualifier.qualifierWithQualifierFormat("exeStat = %@", new NSArray("O")); 
		NSArray result = null;
		try {
			result = CRIFetchUtilities.objectsForEntityWithQualifier(ec, "MaracujaExercice", qualExerciceOuvert);
			// Zero and several matches both fail here. The catch just below wraps this throw, so
			// callers see the outer "Impossible de récupérer" message with this text appended.
			if (result.count() != 1) {
				throw new Exception("Aucun (ou plusieurs) exercice ouvert (exeStat='O') trouvé.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("Impossible de récupérer l'exercice ouvert (JEFY_ADMIN) : " + e.getMessage());
		}
		
		return (EOExercice)result.objectAtIndex(0);
	}
	
}
