// Stand-in for javaclientutilities' org.zalmerix.javaclientutilities.finder.Finder: base of the
// search classes. A search fetches its entity with every mandatory qualifier and the optional
// qualifiers (criteria) set for the current search.
package org.zalmerix.javaclientutilities.finder;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import fr.univlr.cri.eoutilities.CRIFetchUtilities;

import org.zalmerix.javaclientutilities.exception.ExceptionFinder;

public class Finder {

	protected EOEditingContext editingContext;
	protected String entityName;

	private NSMutableArray mandatoryQualifiers = new NSMutableArray();
	private NSMutableArray optionalQualifiers = new NSMutableArray();

	public Finder(EOEditingContext editingContext, String entityName) {
		this.editingContext = editingContext;
		this.entityName = entityName;
	}

	public void addMandatoryQualifier(EOQualifier qualifier) {
		mandatoryQualifiers.addObject(qualifier);
	}

	/**
	 * Qualifier "format" with the one argument value, or null (no criterion) when value is null.
	 */
	public EOQualifier createQualifier(String format, Object value) {
		if (value == null)
			return null;
		return EOQualifier.qualifierWithQualifierFormat(format, new NSArray(value));
	}

	/** A null qualifier is ignored. */
	public void addOptionalQualifier(EOQualifier qualifier) {
		if (qualifier != null)
			optionalQualifiers.addObject(qualifier);
	}

	public void removeOptionalQualifiers() {
		optionalQualifiers.removeAllObjects();
	}

	/** Number of optional qualifiers (criteria) of the current search. */
	public int getQualifiersCount() {
		return optionalQualifiers.count();
	}

	public NSArray find() throws ExceptionFinder {
		NSMutableArray qualifiers = new NSMutableArray();
		qualifiers.addObjectsFromArray(mandatoryQualifiers);
		qualifiers.addObjectsFromArray(optionalQualifiers);
		try {
			return CRIFetchUtilities.objectsForEntityWithQualifier(editingContext, entityName, new EOAndQualifier(qualifiers));
		} catch (RuntimeException e) {
			throw new ExceptionFinder("Recherche impossible dans " + entityName + " : " + e.getMessage());
		}
	}

}
