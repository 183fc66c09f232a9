// Stand-in for WebObjects' com.webobjects.eocontrol.EOEditingContext: a graph of enterprise objects read from
// and saved to the stand-in data server (standin.server.DataServer), one object per global ID.
//
// Besides the WebObjects members the project calls, the fetch and instance utilities use:
//   NSArray fetch(String entityName, EOQualifier qualifier, NSArray sortOrderings)
//       the entity's objects that the qualifier (null: all) accepts, sorted (null: table order); objects
//       deleted in this context are left out, inserted ones are not fetched.
//   EOGenericRecord objectWithPrimaryKey(String entityName, Object primaryKeyValue)   (null when none)
//   EOGenericRecord createAndInsertInstance(String entityName)   (new object of the model's class, inserted)
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import standin.server.DataServer;
import standin.server.Entity;

public class EOEditingContext {

	private static EOEditingContext substitutionEditingContext;

	private final DataServer server;
	/** Saved objects by "Entity#key". */
	private final Map objects = new HashMap();
	private final List inserted = new ArrayList();
	private final List deleted = new ArrayList();

	/** An editing context on DataServer.shared(). */
	public EOEditingContext() {
		server = DataServer.shared();
	}

	/** The context that interface archives use instead of making their own, or null. */
	public static EOEditingContext substitutionEditingContext() {
		return substitutionEditingContext;
	}

	public static void setSubstitutionEditingContext(EOEditingContext ec) {
		substitutionEditingContext = ec;
	}

	private static String registryKey(String entityName, Object pk) {
		return entityName + "#" + (pk instanceof Number ? String.valueOf(((Number) pk).longValue()) : String.valueOf(pk));
	}

	private boolean isSaved(EOGenericRecord eo) {
		if (eo.editingContext != this || eo.entity() == null) {
			return false;
		}
		Object pk = eo.values.get(eo.entity().primaryKey);
		return pk != null && objects.get(registryKey(eo.entityName, pk)) == eo;
	}

	/** The global ID of a saved object of this context; null for an unsaved one. */
	public EOKeyGlobalID globalIDForObject(Object eo) {
		EOGenericRecord r = (EOGenericRecord) eo;
		// Inserted objects get null here, whereas WebObjects gives an inserted object a temporary
		// global ID until it is saved.
		return isSaved(r) ? new EOKeyGlobalID(r.entityName, new Object[] { r.values.get(r.entity().primaryKey) }) : null;
	}

	public NSArray fetch(String entityName, EOQualifier qualifier, NSArray sortOrderings) {
		Entity e = Entity.named(entityName);
		NSMutableArray result = new NSMutableArray();
		for (Object o : select(e, null, null)) {
			if (qualifier == null || qualifier.evaluateWithObject(o)) {
				result.addObject(o);
			}
		}
		return EOSortOrdering.sortedArrayUsingKeyOrderArray(result, sortOrderings);
	}

	public EOGenericRecord objectWithPrimaryKey(String entityName, Object primaryKeyValue) {
		EOGenericRecord eo = (EOGenericRecord) objects.get(registryKey(entityName, primaryKeyValue));
		if (eo != null) {
			return eo;
		}
		Entity e = Entity.named(entityName);
		List found = select(e, Entity.column(e.primaryKey), primaryKeyValue);
		return found.isEmpty() ? null : (EOGenericRecord) found.get(0);
	}

	/** The objects of a saved object's to-many relationship, from their foreign keys and current values. */
	NSArray toMany(EOGenericRecord eo, String key) {
		String[] rel = eo.entity().toMany(key);
		Entity dest = Entity.named(rel[0]);
		List rows = select(dest, dest.toOne(rel[1])[1], eo.values.get(eo.entity().primaryKey));
		eo.snapshot.put(key, new ArrayList(rows));
		NSMutableArray result = new NSMutableArray();
		for (Object o : rows) {
			if (((EOGenericRecord) o).storedValueForKey(rel[1]) == eo) {
				result.addObject(o);
			}
		}
		return result.immutableClone();
	}

	/** The entity's rows (those whose column equals the value, when a column is given) as objects, deleted ones left out. */
	private List select(Entity e, String column, Object value) {
		List result = new ArrayList();
		String sql = "SELECT * FROM " + e.table + (column == null ? "" : " WHERE " + column + " = ?");
		try (PreparedStatement ps = server.connection().prepareStatement(sql)) {
			if (column != null) {
				ps.setObject(1, value);
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					EOGenericRecord eo = objectForRow(e, rs);
					if (!deleted.contains(eo)) {
						result.add(eo);
					}
				}
			}
		} catch (SQLException ex) {
			throw new IllegalStateException("Fetch of " + e.name + " failed: " + ex.getMessage(), ex);
		}
		return result;
	}

	private EOGenericRecord objectForRow(Entity e, ResultSet rs) throws SQLException {
		Object pk = rs.getObject(Entity.column(e.primaryKey));
		EOGenericRecord eo = (EOGenericRecord) objects.get(registryKey(e.name, pk));
		if (eo != null) {
			return eo;
		}
		eo = instantiate(e);
		eo.editingContext = this;
		eo.values.put(e.primaryKey, pk);
		eo.snapshot = new HashMap();
		for (Object a : e.attributes) {
			Object v = rs.getObject(Entity.column((String) a));
			v = v instanceof java.util.Date ? new NSTimestamp((java.util.Date) v) : v;
			eo.values.put(a, v);
			eo.snapshot.put(a, v);
		}
		for (Object k : e.toOne.keySet()) {
			eo.snapshot.put(k, rs.getObject(e.toOne((String) k)[1]));
		}
		objects.put(registryKey(e.name, pk), eo);
		return eo;
	}

	private static EOGenericRecord instantiate(Entity e) {
		try {
			EOGenericRecord eo = (EOGenericRecord) Class.forName(e.className).getDeclaredConstructor().newInstance();
			eo.entityName = e.name;
			return eo;
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException("Cannot instantiate " + e.className, ex);
		}
	}

	public EOGenericRecord createAndInsertInstance(String entityName) {
		EOGenericRecord eo = instantiate(Entity.named(entityName));
		insertObject(eo);
		return eo;
	}

	/** Makes a new object part of this context; it is written by the next saveChanges. */
	private void insertObject(EOGenericRecord eo) {
		eo.editingContext = this;
		for (Object k : eo.entity().toMany.keySet()) {
			if (!eo.values.containsKey(k)) {
				eo.values.put(k, new NSArray());
			}
		}
		if (!inserted.contains(eo)) {
			inserted.add(eo);
		}
	}

	/** Marks the object to be deleted by the next saveChanges (an unsaved object is just forgotten). */
	public void deleteObject(EOGenericRecord eo) {
		// No delete rules are applied here: WebObjects would cascade or nullify related objects as
		// the model says, while this stub only records the one object given.
		if (inserted.contains(eo)) {
			inserted.remove(eo);
		} else if (isSaved(eo) && !deleted.contains(eo)) {
			deleted.add(eo);
		}
	}

	private List updatedObjects() {
		List result = new ArrayList();
		for (Object o : objects.values()) {
			if (!deleted.contains(o) && isChanged((EOGenericRecord) o)) {
				result.add(o);
			}
		}
		return result;
	}

	private static Object foreignKey(EOGenericRecord eo, String key, Map newKeys) {
		if (!eo.values.containsKey(key)) {
			return eo.snapshot == null ? null : eo.snapshot.get(key);
		}
		EOGenericRecord dest = (EOGenericRecord) eo.values.get(key);
		if (dest == null) {
			return null;
		}
		Object pk = dest.values.get(dest.entity().primaryKey);
		return pk != null ? pk : newKeys == null ? dest : newKeys.get(dest);
	}

	private static boolean isChanged(EOGenericRecord eo) {
		Entity e = eo.entity();
		for (Object a : e.attributes) {
			if (!same(eo.values.get(a), eo.snapshot.get(a))) {
				return true;
			}
		}
		for (Object k : e.toOne.keySet()) {
			if (!same(foreignKey(eo, (String) k, null), eo.snapshot.get(k))) {
				return true;
			}
		}
		for (Object k : e.toMany.keySet()) {
			if (eo.values.containsKey(k) && eo.snapshot.containsKey(k)
					&& !new HashSet(((NSArray) eo.values.get(k)).vector()).equals(new HashSet((List) eo.snapshot.get(k)))) {
				return true;
			}
		}
		return false;
	}

	/** Equal values; numbers by value (10.0 and 10.00, Integer and Long). */
	private static boolean same(Object a, Object b) {
		return a instanceof Number && b instanceof Number ? EOQualifier.compare(a, b) == 0 : Objects.equals(a, b);
	}

	public boolean hasChanges() {
		return !inserted.isEmpty() || !deleted.isEmpty() || !updatedObjects().isEmpty();
	}

	/**
	 * Validates the changes (validateForInsert, validateForUpdate, validateForDelete: a refusal throws
	 * NSValidation.ValidationException and writes nothing), gives new objects their key (the table's
	 * highest plus one) and writes all changes in one transaction.
	 */
	public void saveChanges() {
		List ins = new ArrayList(inserted), upd = updatedObjects(), del = new ArrayList(deleted);
		for (Object o : ins) {
			((EOGenericRecord) o).validateForInsert();
		}
		for (Object o : upd) {
			((EOGenericRecord) o).validateForUpdate();
		}
		for (Object o : del) {
			((EOGenericRecord) o).validateForDelete();
		}
		Connection c = server.connection();
		Map newKeys = new IdentityHashMap();
		try {
			c.setAutoCommit(false);
			try {
				Map next = new HashMap();
				// New keys are the table's highest key plus one, counted per table within one
				// save, unlike WebObjects, where the adaptor supplies new primary keys. On an
				// empty table, MAX is SQL NULL and getLong gives 0, so two inserts get keys 1 and
				// 2.
				for (Object o : ins) {
					Entity e = ((EOGenericRecord) o).entity();
					Long key = (Long) next.get(e.table);
					if (key == null) {
						key = Long.valueOf(maxKey(c, e));
					}
					next.put(e.table, Long.valueOf(key.longValue() + 1));
					newKeys.put(o, Integer.valueOf((int) key.longValue() + 1));
				}
				for (Object o : dependencyOrder(ins, false)) {
					write(c, (EOGenericRecord) o, true, newKeys);
				}
				for (Object o : upd) {
					write(c, (EOGenericRecord) o, false, newKeys);
				}
				for (Object o : dependencyOrder(del, true)) {
					Entity e = ((EOGenericRecord) o).entity();
					try (PreparedStatement ps = c.prepareStatement("DELETE FROM " + e.table + " WHERE " + Entity.column(e.primaryKey) + " = ?")) {
						ps.setObject(1, ((EOGenericRecord) o).values.get(e.primaryKey));
						ps.executeUpdate();
					}
				}
				c.commit();
			} catch (SQLException ex) {
				c.rollback();
				// A database failure surfaces here as IllegalStateException after the rollback,
				// unlike WebObjects, which raises EOGeneralAdaptorException.
				throw new IllegalStateException("Save failed: " + ex.getMessage(), ex);
			} finally {
				c.setAutoCommit(true);
			}
		} catch (SQLException ex) {
			throw new IllegalStateException(ex);
		}
		for (Object o : ins) {
			EOGenericRecord eo = (EOGenericRecord) o;
			eo.values.put(eo.entity().primaryKey, newKeys.get(eo));
			objects.put(registryKey(eo.entityName, newKeys.get(eo)), eo);
		}
		for (Object o : del) {
			EOGenericRecord eo = (EOGenericRecord) o;
			objects.remove(registryKey(eo.entityName, eo.values.get(eo.entity().primaryKey)));
		}
		inserted.clear();
		deleted.clear();
		for (Object o : objects.values()) {
			takeSnapshot((EOGenericRecord) o);
		}
	}

	private static long maxKey(Connection c, Entity e) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement("SELECT MAX(" + Entity.column(e.primaryKey) + ") FROM " + e.table);
				ResultSet rs = ps.executeQuery()) {
			rs.next();
			return rs.getLong(1);
		}
	}

	/** Inserts: objects after the new objects they point to; deletes (reverse): objects before those they point to. */
	private static List dependencyOrder(List records, boolean reverse) {
		List remaining = new ArrayList(records), result = new ArrayList();
		while (!remaining.isEmpty()) {
			Object next = remaining.get(0);
			for (Object o : remaining) {
				if (!pointsToAny((EOGenericRecord) o, remaining)) {
					next = o;
					break;
				}
			}
			remaining.remove(next);
			result.add(next);
		}
		if (reverse) {
			java.util.Collections.reverse(result);
		}
		return result;
	}

	private static boolean pointsToAny(EOGenericRecord eo, List records) {
		for (Object k : eo.entity().toOne.keySet()) {
			Object dest = eo.values.containsKey(k) ? eo.values.get(k) : null;
			if (dest != null && dest != eo && records.contains(dest)) {
				return true;
			}
		}
		return false;
	}

	private static void write(Connection c, EOGenericRecord eo, boolean insert, Map newKeys) throws SQLException {
		Entity e = eo.entity();
		List columns = new ArrayList(), params = new ArrayList();
		for (Object a : e.attributes) {
			columns.add(Entity.column((String) a));
			Object v = eo.values.get(a);
			params.add(v == NSKeyValueCoding.NullValue ? null : v);
		}
		for (Object k : e.toOne.keySet()) {
			columns.add(e.toOne((String) k)[1]);
			params.add(foreignKey(eo, (String) k, newKeys));
		}
		columns.add(Entity.column(e.primaryKey));
		params.add(insert ? newKeys.get(eo) : eo.values.get(e.primaryKey));
		StringBuffer sql = new StringBuffer();
		if (insert) {
			sql.append("INSERT INTO ").append(e.table).append(" (").append(String.join(", ", columns)).append(") VALUES (");
			for (int i = 0; i < columns.size(); i++) {
				sql.append(i == 0 ? "?" : ", ?");
			}
			sql.append(")");
		} else {
			// Updates match on the primary key alone, without the optimistic-locking comparison
			// against snapshot values that WebObjects adds to the WHERE clause.
			sql.append("UPDATE ").append(e.table).append(" SET ");
			for (int i = 0; i < columns.size() - 1; i++) {
				sql.append(i == 0 ? "" : ", ").append(columns.get(i)).append(" = ?");
			}
			sql.append(" WHERE ").append(columns.get(columns.size() - 1)).append(" = ?");
		}
		try (PreparedStatement ps = c.prepareStatement(sql.toString())) {
			for (int i = 0; i < params.size(); i++) {
				ps.setObject(i + 1, params.get(i));
			}
			ps.executeUpdate();
		}
	}

	private static void takeSnapshot(EOGenericRecord eo) {
		Entity e = eo.entity();
		Map s = new HashMap();
		for (Object a : e.attributes) {
			s.put(a, eo.values.get(a));
		}
		for (Object k : e.toOne.keySet()) {
			s.put(k, foreignKey(eo, (String) k, null));
		}
		for (Object k : e.toMany.keySet()) {
			if (eo.values.containsKey(k)) {
				s.put(k, new ArrayList(((NSArray) eo.values.get(k)).vector()));
			}
		}
		eo.snapshot = s;
	}

	/** Undoes all unsaved changes: inserted objects are forgotten, updated ones restored, deleted ones back. */
	public void revert() {
		inserted.clear();
		deleted.clear();
		for (Object o : objects.values()) {
			EOGenericRecord eo = (EOGenericRecord) o;
			Entity e = eo.entity();
			for (Iterator i = eo.values.keySet().iterator(); i.hasNext();) {
				Object k = i.next();
				if (!k.equals(e.primaryKey)) {
					i.remove();
				}
			}
			for (Object a : e.attributes) {
				eo.values.put(a, eo.snapshot.get(a));
			}
			for (Object k : e.toMany.keySet()) {
				if (eo.snapshot.containsKey(k)) {
					eo.values.put(k, new NSArray((List) eo.snapshot.get(k)));
				}
			}
		}
	}
}
