// Stand-in for the CRI eoutilities library's fr.univlr.cri.eoutilities.CRIFetchUtilities: fetches of an
// entity's objects into an editing context (here through the stand-in EOEditingContext's fetch).
package fr.univlr.cri.eoutilities;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

public class CRIFetchUtilities {

	/**
	 * The one object of the entity whose key has the value; CRINotFoundException when there is none,
	 * CRIMoreThanOneException when there are several.
	 */
	public static Object objectForEntityWithKeyAndValue(EOEditingContext ec, String entityName, String key, Object value)
			throws CRIMoreThanOneException, CRINotFoundException {
		NSArray objects = ec.fetch(entityName, EOQualifier.qualifierWithQualifierFormat(key + " = %@", new NSArray(value)), null);
		if (objects.count() == 0)
			throw new CRINotFoundException("Aucun " + entityName + " avec " + key + " = " + value);
		if (objects.count() > 1)
			throw new CRIMoreThanOneException(objects.count() + " " + entityName + " avec " + key + " = " + value);
		return objects.objectAtIndex(0);
	}

	/** The object of the entity with this primary key value, or null. */
	public static Object objectWithPrimaryKeyValue(EOEditingContext ec, String entityName, Object primaryKeyValue) {
		return ec.objectWithPrimaryKey(entityName, primaryKeyValue);
	}

	/** The entity's objects that the qualifier (null: all) accepts. */
	public static NSArray objectsForEntityWithQualifier(EOEditingContext ec, String entityName, EOQualifier qualifier) {
		return ec.fetch(entityName, qualifier, null);
	}

	/** The entity's objects that the qualifier (null: all) accepts, sorted by the orderings (null: unsorted). */
	public static NSArray objectsForEntityWithQualifierAndSort(EOEditingContext ec, String entityName, EOQualifier qualifier, NSArray sortOrderings) {
		return ec.fetch(entityName, qualifier, sortOrderings);
	}

}
