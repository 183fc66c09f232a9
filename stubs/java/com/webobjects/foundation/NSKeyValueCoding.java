// Stand-in for WebObjects' com.webobjects.foundation.NSKeyValueCoding: access to an object's properties by
// name, on key-value coding objects, maps and plain objects (accessor methods, then fields).
package com.webobjects.foundation;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

public interface NSKeyValueCoding {

	/** Stands for null inside arrays. */
	public static final Null NullValue = new Null();

	public Object valueForKey(String key);

	public void takeValueForKey(Object value, String key);

	public static final class Null {
		private Null() {
		}

		public String toString() {
			return "<null>";
		}
	}

	public static class Utility {

		/** The key's value on any object; null when the object has no such property. */
		public static Object valueForKey(Object o, String key) {
			if (o == null) {
				return null;
			}
			if (o instanceof NSKeyValueCoding) {
				return ((NSKeyValueCoding) o).valueForKey(key);
			}
			if (o instanceof Map) {
				return ((Map) o).get(key);
			}
			Method getter = DefaultImplementation.getter(o.getClass(), key, Object.class);
			if (getter != null) {
				return DefaultImplementation.invoke(getter, o, null);
			}
			Field field = DefaultImplementation.field(o.getClass(), key);
			try {
				// A missing property gives null in this stub, unlike WebObjects, which throws
				// NSKeyValueCoding.UnknownKeyException through handleQueryWithUnboundKey.
				return field == null ? null : field.get(o);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		/** Sets the key's value through setKey(value), else the field key or _key. */
		public static void takeValueForKey(Object o, Object value, String key) {
			if (value == NullValue) {
				value = null;
			}
			if (o instanceof NSKeyValueCoding) {
				((NSKeyValueCoding) o).takeValueForKey(value, key);
				return;
			}
			if (o instanceof Map) {
				((Map) o).put(key, value);
				return;
			}
			Method setter = DefaultImplementation.setter(o.getClass(), key, value, Object.class);
			if (setter != null) {
				DefaultImplementation.invoke(setter, o, new Object[] { value });
				return;
			}
			Field field = DefaultImplementation.field(o.getClass(), key);
			if (field == null) {
				// An unknown key throws IllegalArgumentException in this stub, where WebObjects
				// throws NSKeyValueCoding.UnknownKeyException through
				// handleTakeValueForUnboundKey.
				throw new IllegalArgumentException("No key " + key + " on " + o.getClass().getName());
			}
			try {
				field.set(o, value);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Finds accessors by reflection, from the object's class up to (not including) a given class. */
	public static class DefaultImplementation {

		/** Method key(), getKey() or isKey() with no parameter, public or not; null if none. */
		public static Method getter(Class c, String key, Class stop) {
			String cap = Character.toUpperCase(key.charAt(0)) + key.substring(1);
			String[] names = { key, "get" + cap, "is" + cap };
			for (int n = 0; n < names.length; n++) {
				for (Class k = c; k != null && k != stop; k = k.getSuperclass()) {
					try {
						Method m = k.getDeclaredMethod(names[n]);
						if (!Modifier.isStatic(m.getModifiers()) && m.getReturnType() != void.class) {
							m.setAccessible(true);
							return m;
						}
					} catch (NoSuchMethodException e) {
					}
				}
			}
			return null;
		}

		/** Method setKey(x) accepting the value, the subclass's first; null if none. */
		public static Method setter(Class c, String key, Object value, Class stop) {
			String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
			for (Class k = c; k != null && k != stop; k = k.getSuperclass()) {
				Method[] methods = k.getDeclaredMethods();
				for (int i = 0; i < methods.length; i++) {
					Method m = methods[i];
					if (m.getName().equals(name) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())
							&& accepts(m.getParameterTypes()[0], value)) {
						m.setAccessible(true);
						return m;
					}
				}
			}
			return null;
		}

		static Field field(Class c, String key) {
			for (Class k = c; k != null; k = k.getSuperclass()) {
				for (String name : new String[] { key, "_" + key }) {
					try {
						Field f = k.getDeclaredField(name);
						f.setAccessible(true);
						return f;
					} catch (NoSuchFieldException e) {
					}
				}
			}
			return null;
		}

		private static boolean accepts(Class type, Object value) {
			if (!type.isPrimitive()) {
				return value == null || type.isInstance(value);
			}
			if (value == null) {
				return false;
			}
			Class v = value.getClass();
			return (type == boolean.class && v == Boolean.class) || (type == int.class && v == Integer.class)
					|| (type == long.class && v == Long.class) || (type == double.class && v == Double.class)
					|| (type == float.class && v == Float.class) || (type == short.class && v == Short.class)
					|| (type == byte.class && v == Byte.class) || (type == char.class && v == Character.class);
		}

		public static Object invoke(Method m, Object o, Object[] args) {
			try {
				return m.invoke(o, args);
			} catch (InvocationTargetException e) {
				Throwable t = e.getTargetException();
				if (t instanceof RuntimeException) {
					throw (RuntimeException) t;
				}
				if (t instanceof Error) {
					throw (Error) t;
				}
				throw new IllegalStateException(t);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
