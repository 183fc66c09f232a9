// Stand-in for cocowork's org.zalmerix.cocowork.client.metier.grhum.editor.AdresseEditorController:
// the controller of an address entry panel; the project only creates it and keeps its panel.
package org.zalmerix.cocowork.client.metier.grhum.editor;

/**
 * Contrôleur de saisie d'adresse.
 */
public class AdresseEditorController {

	protected AdresseEditorPanel panel;

	public AdresseEditorController(AdresseEditorPanel panel) {
		this.panel = panel;
	}
}
