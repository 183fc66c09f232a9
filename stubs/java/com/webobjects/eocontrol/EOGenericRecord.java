// Stand-in for WebObjects' com.webobjects.eocontrol.EOGenericRecord: an enterprise object holding its
// properties by key; to-one relationships resolve on access and to-many ones on first access through its
// editing context; key-value coding goes through the class's accessors when it has them.
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSKeyValueCodingAdditions;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSValidation;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import standin.server.Entity;

public class EOGenericRecord implements NSKeyValueCodingAdditions {

	String entityName;
	EOEditingContext editingContext;
	/** Current values: attributes, the primary key, and the relationships already resolved. */
	final Map values = new HashMap();
	/** Values as last read or saved: attributes, to-one foreign keys, to-many lists; null until saved. */
	Map snapshot;

	public EOGenericRecord() {
	}

	/** The model's entity; null for a class the model does not know, which then has no relationships. */
	Entity entity() {
		if (entityName == null) {
			Entity e = Entity.forClass(getClass());
			entityName = e == null ? null : e.name;
		}
		return entityName == null ? null : Entity.named(entityName);
	}

	public String entityName() {
		return entity() == null ? getClass().getSimpleName() : entityName;
	}

	public EOEditingContext editingContext() {
		return editingContext;
	}

	EOKeyGlobalID globalID() {
		return editingContext == null ? null : editingContext.globalIDForObject(this);
	}

	public Object storedValueForKey(String key) {
		if (values.containsKey(key)) {
			return values.get(key);
		}
		Entity e = entity();
		if (e != null && e.toOne(key) != null) {
			Object fk = snapshot == null ? null : snapshot.get(key);
			Object dest = fk == null || editingContext == null ? null : editingContext.objectWithPrimaryKey(e.toOne(key)[0], fk);
			values.put(key, dest);
			return dest;
		}
		if (e != null && e.toMany(key) != null) {
			NSArray dest = editingContext != null && globalID() != null ? editingContext.toMany(this, key) : new NSArray();
			values.put(key, dest);
			return dest;
		}
		return null;
	}

	public void takeStoredValueForKey(Object value, String key) {
		values.put(key, value == NSKeyValueCoding.NullValue ? null : value);
	}

	/** The accessor's value when the class has one (key(), getKey(), isKey()), else the stored value. */
	public Object valueForKey(String key) {
		Method getter = NSKeyValueCoding.DefaultImplementation.getter(getClass(), key, EOGenericRecord.class);
		return getter != null ? NSKeyValueCoding.DefaultImplementation.invoke(getter, this, null) : storedValueForKey(key);
	}

	/** Sets through setKey(value) when the class has one, else as stored value. */
	public void takeValueForKey(Object value, String key) {
		if (value == NSKeyValueCoding.NullValue) {
			value = null;
		}
		Method setter = NSKeyValueCoding.DefaultImplementation.setter(getClass(), key, value, EOGenericRecord.class);
		if (setter != null) {
			NSKeyValueCoding.DefaultImplementation.invoke(setter, this, new Object[] { value });
		} else {
			takeStoredValueForKey(value, key);
		}
	}

	public Object valueForKeyPath(String path) {
		return NSKeyValueCodingAdditions.Utility.valueForKeyPath(this, path);
	}

	/** Adds the object to the to-many relationship (one side only). */
	public void includeObjectIntoPropertyWithKey(Object eo, String key) {
		NSArray current = (NSArray) storedValueForKey(key);
		if (current == null || !current.containsObject(eo)) {
			NSMutableArray changed = current == null ? new NSMutableArray() : current.mutableClone();
			changed.addObject(eo);
			values.put(key, changed.immutableClone());
		}
	}

	/** Removes the object from the to-many relationship (one side only). */
	public void excludeObjectFromPropertyWithKey(Object eo, String key) {
		NSArray current = (NSArray) storedValueForKey(key);
		if (current != null && current.containsObject(eo)) {
			NSMutableArray changed = current.mutableClone();
			changed.removeObject(eo);
			values.put(key, changed.immutableClone());
		}
	}

	/** Sets the relationship and its inverse in the model (a to-one replaces the former destination's side). */
	public void addObjectToBothSidesOfRelationshipWithKey(EOGenericRecord eo, String key) {
		Entity e = entity();
		if (e.toOne(key) != null) {
			EOGenericRecord old = (EOGenericRecord) storedValueForKey(key);
			String inverse = e.inverseOfToOne(key);
			if (old != null && old != eo && inverse != null) {
				old.excludeObjectFromPropertyWithKey(this, inverse);
			}
			takeStoredValueForKey(eo, key);
			if (eo != null && inverse != null) {
				eo.includeObjectIntoPropertyWithKey(this, inverse);
			}
		} else {
			String inverse = e.toMany(key)[1];
			EOGenericRecord old = (EOGenericRecord) eo.storedValueForKey(inverse);
			if (old != null && old != this) {
				old.excludeObjectFromPropertyWithKey(eo, key);
			}
			includeObjectIntoPropertyWithKey(eo, key);
			eo.takeStoredValueForKey(this, inverse);
		}
	}

	/** Clears the relationship and its inverse in the model. */
	public void removeObjectFromBothSidesOfRelationshipWithKey(EOGenericRecord eo, String key) {
		Entity e = entity();
		if (e.toOne(key) != null) {
			String inverse = e.inverseOfToOne(key);
			takeStoredValueForKey(null, key);
			if (eo != null && inverse != null) {
				eo.excludeObjectFromPropertyWithKey(this, inverse);
			}
		} else {
			excludeObjectFromPropertyWithKey(eo, key);
			eo.takeStoredValueForKey(null, e.toMany(key)[1]);
		}
	}

	/** Runs validateForSave. */
	public void validateForInsert() throws NSValidation.ValidationException {
		validateForSave();
	}

	/** Runs validateForSave. */
	public void validateForUpdate() throws NSValidation.ValidationException {
		validateForSave();
	}

	public void validateForSave() throws NSValidation.ValidationException {
	}

	public void validateForDelete() throws NSValidation.ValidationException {
	}

	/** The entity name with the primary key and attributes (relationships left out). */
	public String toString() {
		Entity e = entity();
		if (e == null) {
			return entityName() + " " + values;
		}
		StringBuffer buf = new StringBuffer(e.name).append(" {");
		buf.append(e.primaryKey).append(" = ").append(values.get(e.primaryKey));
		for (Object a : e.attributes) {
			buf.append("; ").append(a).append(" = ").append(values.get(a));
		}
		return buf.append("}").toString();
	}
}
