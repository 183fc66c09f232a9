// Stand-in for WebObjects' com.webobjects.eoapplication.EOArchive: the base of the generated
// "_<Controller>_EOArchive" classes, which build an interface in three phases (construct, awaken,
// init), connect outlets to their owner and let the owner replace objects by outlet path.
package com.webobjects.eoapplication;

import com.webobjects.eointerface.EOAssociation;
import com.webobjects.foundation.NSDisposableRegistry;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the objects of one archive for its owner. Subclasses create the objects in _construct,
 * connect them in _awaken and configure them in _init.
 */
public class EOArchive {

	/**
	 * Implemented by an owner that supplies its own objects: for each outlet path it answers the
	 * object to use, null to let the archive build one, or the string "NullObject" for none.
	 */
	public interface _ObjectInstantiationDelegate {
		public Object objectForOutletPath(EOArchive archive, String outletPath);
	}

	/** Objects supplied by the owner, by the archive's internal name of the replaced object. */
	protected NSMutableDictionary _replacedObjects = new NSMutableDictionary();

	private Object owner;
	private List associations = new ArrayList();
	private List windows = new ArrayList();

	/** Nothing here is disposed of through the registry. */
	public EOArchive(Object owner, NSDisposableRegistry registry) {
		this.owner = owner;
	}

	/**
	 * Loads the archive class "_<name>_EOArchive" of the package of referenceClassName for the owner:
	 * builds, connects and configures its objects. Returns false when there is no such class.
	 */
	public static boolean loadArchiveNamed(String name, Object owner, String referenceClassName, NSDisposableRegistry registry) {
		String packageName = referenceClassName.substring(0, referenceClassName.lastIndexOf('.') + 1);
		Class archiveClass;
		try {
			archiveClass = Class.forName(packageName + "_" + name + "_EOArchive", true, owner.getClass().getClassLoader());
		} catch (ClassNotFoundException e) {
			return false;
		}
		EOArchive archive;
		try {
			archive = (EOArchive)archiveClass.getConstructor(new Class[] {Object.class, NSDisposableRegistry.class})
				.newInstance(new Object[] {owner, registry});
		} catch (Exception e) {
			throw new IllegalStateException("Impossible de créer l'archive " + archiveClass.getName() + " : " + e, e);
		}
		archive._construct();
		archive._awaken();
		archive._init();
		// the associations of one archive redisplay together after any action or edit
		for (Iterator i = archive.associations.iterator(); i.hasNext();) {
			((EOAssociation)i.next())._setPeers(archive.associations);
		}
		if (owner instanceof EOInterfaceController) {
			((EOInterfaceController)owner).setArchiveWindows(archive.windows);
		}
		return true;
	}

	/** Creates the objects. */
	protected void _construct() {
	}

	/** Connects the objects to their owner and to each other. */
	protected void _awaken() {
	}

	/** Configures the objects and establishes the associations. */
	protected void _init() {
	}

	protected Object _owner() {
		return owner;
	}

	/** Records an object built by the archive and returns it. */
	protected Object _registered(Object object, String name) {
		if (object instanceof EOAssociation) {
			associations.add(object);
		} else if (object instanceof Window) {
			windows.add(object);
		}
		return object;
	}

	/** Sets destination into source under key (an outlet, a delegate, a data source...). */
	protected void _connect(Object source, Object destination, String key) {
		NSKeyValueCoding.Utility.takeValueForKey(source, destination, key);
	}

	protected void _setFontForComponent(Component component, String family, int size, int style) {
		component.setFont(new Font(family, style, size));
	}
}
