// Stand-in for the CRI fr.univlr.cri.javaclient.ULRUtilities: small
// helpers for WebObjects Java Client tables and display groups.
package fr.univlr.cri.javaclient;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.eointerface.swing.EOTable;

/**
 * Helpers for the interface widgets.
 */
public class ULRUtilities {

	/** Removes the table's default cell editor, so that no cell can be edited. */
	public static void setNonEditableTable(EOTable table) {
		table.table().setDefaultEditor(Object.class, null);
	}

	/** Tells the associations observing the display group to show its objects again. */
	public static void informObservingAssociations(EODisplayGroup displayGroup) {
		displayGroup.redisplay();
	}
}
