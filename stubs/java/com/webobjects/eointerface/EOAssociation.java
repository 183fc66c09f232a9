// Stand-in for WebObjects' com.webobjects.eointerface.EOAssociation: binds aspects of a widget to
// keys of display groups and redisplays the widget when they change.
package com.webobjects.eointerface;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the associations: keeps the bound aspects and the associations of the same archive
 * ("peers"), which all redisplay after an action or an edit.
 */
public abstract class EOAssociation {

	private Object object;
	private Map displayGroups = new LinkedHashMap();
	private Map keys = new LinkedHashMap();
	private List peers;

	public EOAssociation(Object object) {
		this.object = object;
	}

	/** The widget. */
	public Object object() {
		return object;
	}

	/** Binds aspect to key of the selected object (or of each object, for columns) of displayGroup. */
	public void bindAspect(String aspect, EODisplayGroup displayGroup, String key) {
		displayGroups.put(aspect, displayGroup);
		keys.put(aspect, key);
	}

	public EODisplayGroup displayGroupForAspect(String aspect) {
		return (EODisplayGroup)displayGroups.get(aspect);
	}

	public String displayGroupKeyForAspect(String aspect) {
		return (String)keys.get(aspect);
	}

	/** Starts observing the bound display groups and shows their values. */
	public void establishConnection() {
		for (Iterator i = displayGroups.values().iterator(); i.hasNext();) {
			((EODisplayGroup)i.next()).addObserver(this);
		}
		subjectChanged();
	}

	/** Shows the current values of the bound keys. */
	public void subjectChanged() {
	}

	/** Writes a pending edit back to the bound key; false when it was refused. */
	public boolean endEditing() {
		return true;
	}

	/** The value of the aspect's key in the selected object, or null when unbound or unselected. */
	protected Object valueForAspect(String aspect) {
		EODisplayGroup displayGroup = displayGroupForAspect(aspect);
		return displayGroup == null ? null : displayGroup.selectedObjectValueForKey(displayGroupKeyForAspect(aspect));
	}

	protected void setValueForAspect(Object value, String aspect) {
		EODisplayGroup displayGroup = displayGroupForAspect(aspect);
		if (displayGroup != null) {
			displayGroup.setSelectedObjectValue(value, displayGroupKeyForAspect(aspect));
		}
	}

	/** Sets the associations of the same archive. */
	public void _setPeers(List peers) {
		this.peers = peers;
	}

	/** Ends the pending edits of the peers; false when one was refused. */
	protected boolean endEditingOfPeers() {
		if (peers == null) {
			return endEditing();
		}
		for (Iterator i = peers.iterator(); i.hasNext();) {
			if (!((EOAssociation)i.next()).endEditing()) {
				return false;
			}
		}
		return true;
	}

	/** Redisplays this association and its peers. */
	protected void redisplayPeers() {
		if (peers == null) {
			subjectChanged();
			return;
		}
		for (Iterator i = peers.iterator(); i.hasNext();) {
			((EOAssociation)i.next()).subjectChanged();
		}
	}
}
