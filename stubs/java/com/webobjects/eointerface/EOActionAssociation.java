// Stand-in for WebObjects' com.webobjects.eointerface.EOActionAssociation: a button that runs the
// method named by its "action" key on the selected object of a display group, and is enabled by
// its "enabled" key.
package com.webobjects.eointerface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;

/**
 * Association of a button: aspects "action" (a method without argument, which does nothing when
 * the object has no such method) and "enabled" (a boolean key).
 */
public class EOActionAssociation extends EOAssociation implements ActionListener {

	public EOActionAssociation(Object widget) {
		super(widget);
	}

	public void establishConnection() {
		super.establishConnection();
		((AbstractButton)object()).addActionListener(this);
	}

	/** Enables the button as its "enabled" key says. */
	public void subjectChanged() {
		if (displayGroupForAspect("enabled") != null) {
			((AbstractButton)object()).setEnabled(Boolean.TRUE.equals(valueForAspect("enabled")));
		}
	}

	/** Ends the pending edits, runs the action, then redisplays the archive's associations. */
	public void actionPerformed(ActionEvent event) {
		EODisplayGroup displayGroup = displayGroupForAspect("action");
		if (displayGroup == null || displayGroup.selectedObject() == null || !endEditingOfPeers()) {
			return;
		}
		Method method = method(displayGroup.selectedObject().getClass(), displayGroupKeyForAspect("action"));
		if (method != null) {
			try {
				method.invoke(displayGroup.selectedObject(), new Object[0]);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e.toString(), e);
			} catch (InvocationTargetException e) {
				throw EODisplayGroup.rethrow(e);
			} finally {
				redisplayPeers();
			}
		}
	}

	/** The method without argument of that name, of the class or a superclass, or null. */
	private static Method method(Class c, String name) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name, new Class[0]);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
