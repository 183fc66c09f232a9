// Stand-in for WebObjects' com.webobjects.eointerface.EODisplayGroup: holds the objects shown by
// an interface, sorted, with the selected one, and tells its associations and its delegate when
// they change.
package com.webobjects.eointerface;

import com.webobjects.eocontrol.EODataSource;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Objects of an interface and their selection. The delegate may implement
 * displayGroupDidChangeSelection(EODisplayGroup).
 */
public class EODisplayGroup {

	private Object delegate;
	private EODataSource dataSource;
	private NSArray allObjects = new NSArray(new Object[0]);
	private NSArray displayedObjects = allObjects;
	private NSArray sortOrderings;
	private NSArray localKeys = new NSArray(new Object[0]);
	private Object selectedObject;
	/** Settings of the archive; this group never fetches by itself and redisplays on every change. */
	private boolean validatesChangesImmediately, fetchesOnLoad, usesOptimisticRefresh, selectsFirstObjectAfterFetch;
	private List observers = new ArrayList();

	public EODisplayGroup() {
	}

	public void setDelegate(Object delegate) {
		this.delegate = delegate;
	}

	public void setDataSource(EODataSource dataSource) {
		this.dataSource = dataSource;
	}

	/** Keys that the objects may not implement: setting one of them on such an object does nothing. */
	public void setLocalKeys(NSArray localKeys) {
		this.localKeys = localKeys;
	}

	public void setValidatesChangesImmediately(boolean flag) {
		validatesChangesImmediately = flag;
	}

	public void setFetchesOnLoad(boolean flag) {
		fetchesOnLoad = flag;
	}

	public void setUsesOptimisticRefresh(boolean flag) {
		usesOptimisticRefresh = flag;
	}

	public void setSelectsFirstObjectAfterFetch(boolean flag) {
		selectsFirstObjectAfterFetch = flag;
	}

	/** Sorts the displayed objects by these orderings. */
	public void setSortOrderings(NSArray sortOrderings) {
		this.sortOrderings = sortOrderings;
		updateDisplayedObjects();
	}

	public NSArray allObjects() {
		return allObjects;
	}

	/** The objects in their displayed (sorted) order. */
	public NSArray displayedObjects() {
		return displayedObjects;
	}

	/** Replaces the objects; the selected object stays selected if it is still there. */
	public void setObjectArray(NSArray objects) {
		allObjects = (objects != null) ? objects : new NSArray(new Object[0]);
		updateDisplayedObjects();
	}

	/** Sorts the objects again and redisplays. */
	public void updateDisplayedObjects() {
		displayedObjects = (sortOrderings != null && sortOrderings.count() > 0)
			? EOSortOrdering.sortedArrayUsingKeyOrderArray(allObjects, sortOrderings)
			: allObjects;
		if (selectedObject != null && indexOfDisplayedObject(selectedObject) < 0) {
			changeSelection(null);
		}
		redisplay();
	}

	/** Position of the object (by identity) among the displayed objects, or -1. */
	int indexOfDisplayedObject(Object object) {
		for (int i = 0; i < displayedObjects.count(); i++) {
			if (displayedObjects.objectAtIndex(i) == object) {
				return i;
			}
		}
		return -1;
	}

	public Object selectedObject() {
		return selectedObject;
	}

	/** Selects the object if it is displayed, else clears the selection; false when cleared. */
	public boolean setSelectedObject(Object object) {
		Object selection = (object != null && indexOfDisplayedObject(object) >= 0) ? object : null;
		if (selection != selectedObject) {
			changeSelection(selection);
			redisplay();
		}
		return selection == object;
	}

	private void changeSelection(Object selection) {
		selectedObject = selection;
		if (delegate != null) {
			try {
				Method method = delegate.getClass().getMethod("displayGroupDidChangeSelection", new Class[] {EODisplayGroup.class});
				method.invoke(delegate, new Object[] {this});
			} catch (NoSuchMethodException e) {
				// the delegate does not want to know
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e.toString(), e);
			} catch (InvocationTargetException e) {
				throw rethrow(e);
			}
		}
	}

	/** The value of key in the selected object; null without selection. */
	public Object selectedObjectValueForKey(String key) {
		return (selectedObject == null) ? null : NSKeyValueCoding.Utility.valueForKey(selectedObject, key);
	}

	/** Sets value for key in the selected object; false without selection or for a local key it does not implement. */
	public boolean setSelectedObjectValue(Object value, String key) {
		if (selectedObject == null) {
			return false;
		}
		try {
			NSKeyValueCoding.Utility.takeValueForKey(selectedObject, value, key);
		} catch (IllegalArgumentException e) {
			if (localKeys.containsObject(key)) {
				return false;
			}
			throw e;
		}
		return true;
	}

	/** Shows the current values in every observing association. */
	public void redisplay() {
		Object[] current = observers.toArray();
		for (int i = 0; i < current.length; i++) {
			((EOAssociation)current[i]).subjectChanged();
		}
	}

	void addObserver(EOAssociation association) {
		if (!observers.contains(association)) {
			observers.add(association);
		}
	}

	/** The exception thrown by an invoked method, unwrapped. */
	static RuntimeException rethrow(InvocationTargetException e) {
		Throwable cause = e.getTargetException();
		if (cause instanceof RuntimeException) {
			throw (RuntimeException)cause;
		}
		if (cause instanceof Error) {
			throw (Error)cause;
		}
		throw new IllegalStateException(cause.toString(), cause);
	}
}
