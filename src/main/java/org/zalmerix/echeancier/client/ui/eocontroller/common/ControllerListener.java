/*
 * Callbacks through which a controller reports that it was validated, with a result, or cancelled.
 */
package org.zalmerix.echeancier.client.ui.eocontroller.common;

public interface ControllerListener {

	public void controllerDidValidate(Object objet);
	
	public void controllerDidCancel();
	
}
