/*
 * Fetches the single MaracujaParametre row that matches both an EOExercice and a parKey, using the
 * editing context given at construction. A fetch failure is wrapped in a new exception. Any result
 * count other than one is reported separately.
 */
package fr.quavezo.karukera.client;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import fr.quavezo.karukera.client.metier.EOExercice;
import fr.univlr.cri.eoutilities.CRIFetchUtilities;

import fr.quavezo.karukera.client.metier.EOParametre;

public class ParametreFinder {

	protected EOEditingContext ec;

	public ParametreFinder(EOEditingContext ec){
		this.ec = ec;
	}
	
	public EOParametre getParametre(String parKey, EOExercice exercice) throws Exception {
		
        // Both clauses must hold, so a row with the same parKey under another EOExercice is never
        // returned.
        EOQualifier qualifier = new EOAndQualifier(new NSArray(new Object[]{
                EOQualifier.qualifierWithQualifierFormat("exercice = %@", new NSArray(exercice)),
                EOQualifier.qualifierWithQualifierFormat("parKey = %@", new NSArray(parKey))
        	}
        ));
        NSArray result = null;
		try {
			result = CRIFetchUtilities.objectsForEntityWithQualifier(ec, "MaracujaParametre", qualifier);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("Impossible de récupérer le paramètre : " + e.getMessage());
		}
		// This check sits outside the try, so its message reaches the caller unwrapped. For
		// example, two rows for key X give "Aucun (ou plusieurs) paramètre trouvé pour parKey=X et
		// " followed by the exeExercice number.
		if (result.count() != 1) {
			throw new Exception("Aucun (ou plusieurs) paramètre trouvé pour parKey=" + parKey + " et " + exercice.exeExercice());
		}
		
		return (EOParametre)result.objectAtIndex(0);
	}
	
}
