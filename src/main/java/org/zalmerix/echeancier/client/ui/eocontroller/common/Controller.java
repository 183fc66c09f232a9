package org.zalmerix.echeancier.client.ui.eocontroller.common;

import com.webobjects.eoapplication.EOFrameController;
import com.webobjects.eoapplication.EOInterfaceController;
import com.webobjects.eoapplication.EOModalDialogController;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.swing.EOTable;
import com.webobjects.foundation.NSMutableArray;

import fr.univlr.cri.javaclient.ULRUtilities;

import java.awt.Font;
import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Controleur de base, affichable en modal ou dans un cadre,
 * qui prévient ses délégués de sa validation ou de son annulation.
 */
public class Controller extends EOInterfaceController {
	
	/**
	 * Created on the first add. Null means no delegate was ever registered, and the inform methods
	 * then do nothing.
	 */
	protected NSMutableArray controllerDelegates;
	
	/**
	 * Only stored here; this class never reads it, so subclasses decide what read-only means.
	 */
	protected boolean readOnly;

	/**
	 * Vrai pour ouvrir la fiche en mode modal (dans un
	 * EOModalDialogController),
	 * faux pour l'ouvrir dans une EOFrameController.
	 */
	protected boolean modal;
	
	public Controller(EOEditingContext substitutionEditingContext, boolean readOnly, boolean modal) {
		super(substitutionEditingContext);
		this.readOnly = readOnly;
		this.modal = modal;
	}
	
	/**
	 * Lancer l'affichage du controleur.
	 */
	public void runController(String windowTitle) {
		// lancer l'affichage, en modal ou dans un cadre.
		if (modal) {
			// A null title is shown as an empty title rather than passed on as null.
			EOModalDialogController.runControllerInNewModalDialog(this, (windowTitle != null) ? windowTitle : "");
		} else {
			EOFrameController.runControllerInNewFrame(this, (windowTitle != null) ? windowTitle : "");
		}
	}

	protected void connectionWasEstablished() {
        super.connectionWasEstablished();
	}
	
	/**
	 * Uniformisation générale des UI
	 */
	protected void initTable(EOTable eotable, boolean multiSelection) {

		// Made non-editable first; the selection, sizing and font settings below then apply on top
		// of it.
		ULRUtilities.setNonEditableTable(eotable);

		// sélection multiple ou d'une ligne à la fois.
		if (multiSelection) {
			eotable.table().setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		} else {
			eotable.table().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		}

		// mode d'ajustement automatique de la largeur des colonnes.
		eotable.table().setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );

    	// Keeps the current font family and style and changes only the size, to 10 points. The row
    	// height of 12 below goes with this size.
    	eotable.table().setFont(new Font(
    			eotable.table().getFont().getName(),
    			eotable.table().getFont().getStyle(),
    			10 ) );
    	eotable.table().setRowHeight(12);
    	eotable.table().setRowMargin(1);
	}

	// Gestion des "délégués"
	
	public void addControllerDelegate(ControllerDelegate controllerDelegate) {
		if (controllerDelegate != null) {
			if (controllerDelegates == null) {
				controllerDelegates = new NSMutableArray();
			}
			// Duplicates are ignored, so each delegate is told once per event. Null delegates are
			// never stored.
			if (!controllerDelegates.containsObject(controllerDelegate)) {
				controllerDelegates.addObject(controllerDelegate);
			}
		}
	}
	
	public void removeControllerDelegate(ControllerDelegate controllerDelegate) {
		// Removing a null or unregistered delegate does nothing.
		if (controllerDelegates != null && controllerDelegate != null) {
			controllerDelegates.removeObject(controllerDelegate);
		}
	}
	
	/**
	 * Prévenir les (éventuels) délégués que ce controleur a été valide.
	 */
	protected void informDelegatesControllerDidValidate(Object result) {
		if (controllerDelegates != null) {
			// Delegates are called in registration order. An exception from one stops the ones
			// after it.
			Enumeration e = controllerDelegates.objectEnumerator();
			while (e.hasMoreElements()) {
				ControllerDelegate controllerDelegate = (ControllerDelegate)e.nextElement();
				controllerDelegate.controllerDidValidate(result);
			}
		}
	}
	
	/**
	 * Prévenir les (éventuels) délégués que ce controleur a été annulé.
	 */
	protected void informDelegatesControllerDidCancel() {
		if (controllerDelegates != null) {
			Enumeration e = controllerDelegates.objectEnumerator();
			while (e.hasMoreElements()) {
				ControllerDelegate controllerDelegate = (ControllerDelegate)e.nextElement();
				controllerDelegate.controllerDidCancel();
			}
		}
	}
}
