// Part of the stand-in data server (replaces the WebObjects application server and its EOModel): one entity
// of the model, read from the classpath resource model/<EntityName>.properties.
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Entity {

	private static final Map entities = new HashMap();

	public final String name;
	public final String className;
	public final String table;
	public final String primaryKey;
	/** Attribute keys, the primary key excluded. */
	public final List attributes = new ArrayList();
	/** to-one key -> {destination entity, foreign-key column} */
	public final Map toOne = new LinkedHashMap();
	/** to-many key -> {destination entity, inverse to-one key on the destination} */
	public final Map toMany = new LinkedHashMap();

	private Entity(String name, Properties p) {
		this.name = name;
		className = p.getProperty("class");
		table = p.getProperty("table");
		primaryKey = p.getProperty("primaryKey");
		String attrs = p.getProperty("attributes", "");
		for (String a : attrs.split(",")) {
			if (a.trim().length() > 0 && !a.trim().equals(primaryKey)) {
				attributes.add(a.trim());
			}
		}
		for (String k : p.stringPropertyNames()) {
			if (k.startsWith("toOne.")) {
				toOne.put(k.substring(6), split(p.getProperty(k)));
			} else if (k.startsWith("toMany.")) {
				toMany.put(k.substring(7), split(p.getProperty(k)));
			}
		}
	}

	private static String[] split(String v) {
		String[] parts = v.split(",");
		return new String[] { parts[0].trim(), parts[1].trim() };
	}

	/** The named entity; IllegalArgumentException when the model has no such entity. */
	public static synchronized Entity named(String name) {
		Entity e = (Entity) entities.get(name);
		if (e == null) {
			InputStream in = Entity.class.getClassLoader().getResourceAsStream("model/" + name + ".properties");
			if (in == null) {
				throw new IllegalArgumentException("No entity " + name + " in the model");
			}
			Properties p = new Properties();
			try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				p.load(r);
			} catch (IOException ex) {
				throw new IllegalStateException(ex);
			}
			e = new Entity(name, p);
			entities.put(name, e);
		}
		return e;
	}

	/** The entity of an enterprise object class: a loaded entity naming it, else the entity named like the class, else null. */
	public static synchronized Entity forClass(Class c) {
		for (Object e : entities.values()) {
			if (((Entity) e).className.equals(c.getName())) {
				return (Entity) e;
			}
		}
		return Entity.class.getClassLoader().getResource("model/" + c.getSimpleName() + ".properties") == null ? null : named(c.getSimpleName());
	}

	/** Column of a key: upper snake case (echLibelle -> ECH_LIBELLE). */
	public static String column(String key) {
		return key.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
	}

	public String[] toOne(String key) {
		return (String[]) toOne.get(key);
	}

	public String[] toMany(String key) {
		return (String[]) toMany.get(key);
	}

	/** The to-many key of the destination whose inverse is the given to-one key of this entity, or null. */
	public String inverseOfToOne(String key) {
		Entity dest = named(toOne(key)[0]);
		for (Object o : dest.toMany.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			String[] rel = (String[]) e.getValue();
			if (rel[0].equals(name) && rel[1].equals(key)) {
				return (String) e.getKey();
			}
		}
		return null;
	}
}
