// Stand-in for WebObjects' com.webobjects.eoapplication.EOInterfaceController: a controller whose
// interface is built by its archive "_<ControllerClass>_EOArchive" the first time it is needed.
package com.webobjects.eoapplication;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Controller of an archived interface. Its archive connects the outlets "component",
 * "editingContext" and "controllerDisplayGroup"; the controller is the one selected object of
 * its controllerDisplayGroup, so that associations bind to its keys.
 */
public class EOInterfaceController {

	private EOEditingContext editingContext;
	private Component component;
	private EODisplayGroup controllerDisplayGroup;
	private boolean connectionEstablished;
	private Window window;
	private List archiveWindows = new ArrayList();

	public EOInterfaceController(EOEditingContext substitutionEditingContext) {
		editingContext = substitutionEditingContext;
	}

	public EOEditingContext editingContext() {
		return editingContext;
	}

	public void setEditingContext(EOEditingContext editingContext) {
		this.editingContext = editingContext;
	}

	/** The interface, built from the archive on first use. */
	public Component component() {
		establishConnection();
		return component;
	}

	public void setComponent(Component component) {
		this.component = component;
	}

	/** The display group whose selected object is this controller, built on first use. */
	public EODisplayGroup controllerDisplayGroup() {
		establishConnection();
		return controllerDisplayGroup;
	}

	public void setControllerDisplayGroup(EODisplayGroup controllerDisplayGroup) {
		this.controllerDisplayGroup = controllerDisplayGroup;
	}

	/**
	 * Loads the archive of the controller's class (or of the nearest superclass having one), with
	 * the controller's editing context as substitution editing context, selects the controller in
	 * its controllerDisplayGroup, calls connectionWasEstablished, then redisplays.
	 */
	public void establishConnection() {
		if (connectionEstablished) {
			return;
		}
		connectionEstablished = true;
		EOEditingContext previous = EOEditingContext.substitutionEditingContext();
		EOEditingContext.setSubstitutionEditingContext(editingContext);
		try {
			for (Class c = getClass(); c != EOInterfaceController.class; c = c.getSuperclass()) {
				if (EOArchive.loadArchiveNamed(c.getSimpleName(), this, c.getName(), null)) {
					break;
				}
			}
		} finally {
			EOEditingContext.setSubstitutionEditingContext(previous);
		}
		if (controllerDisplayGroup != null) {
			controllerDisplayGroup.setObjectArray(new NSArray(this));
			controllerDisplayGroup.setSelectedObject(this);
		}
		connectionWasEstablished();
		// As at the end of an event: the widgets show what the controller set up.
		if (controllerDisplayGroup != null) {
			controllerDisplayGroup.redisplay();
		}
	}

	/** Called once the archive's objects are built and connected. */
	protected void connectionWasEstablished() {
	}

	/** Remembers the windows built by the archive. */
	void setArchiveWindows(List windows) {
		archiveWindows = windows;
	}

	/** Remembers the window that shows the controller. */
	void setWindow(Window window) {
		this.window = window;
	}

	public void makeInvisible() {
		if (window != null) {
			window.setVisible(false);
		}
	}

	/**
	 * Releases the window that shows the controller and the archive's windows, with the windows
	 * that have taken over their content panes.
	 */
	public void dispose() {
		if (window != null) {
			window.dispose();
		}
		for (Iterator i = archiveWindows.iterator(); i.hasNext();) {
			Window archiveWindow = (Window)i.next();
			if (archiveWindow instanceof RootPaneContainer) {
				Window shownIn = SwingUtilities.getWindowAncestor(((RootPaneContainer)archiveWindow).getContentPane());
				if (shownIn != null) {
					shownIn.dispose();
				}
			}
			archiveWindow.dispose();
		}
	}
}
