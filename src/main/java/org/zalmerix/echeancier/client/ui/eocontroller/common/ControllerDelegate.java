package org.zalmerix.echeancier.client.ui.eocontroller.common;

/**
 * Classe de base des contrôleurs qui peuvent être utilisés comme délégués d'autres contrôleurs.
 * Fournit des méthode "vides" de traitement, à surcharger selon le besoin dans les classes dérivées.
 */
public abstract class ControllerDelegate implements ControllerListener {
	
	/**
	 * Empty defaults, so subclasses override only the callback they need.
	 */
	public void controllerDidCancel() {}
	
	public void controllerDidValidate(Object objet) {}
	
}
