// Stand-in for cocowork's org.zalmerix.cocowork.client.metier.grhum.editor.AdresseEditorPanel: the
// address entry panel; the project only creates it, so it is an empty panel here.
package org.zalmerix.cocowork.client.metier.grhum.editor;

import javax.swing.JPanel;

/**
 * Panneau de saisie d'adresse.
 */
public class AdresseEditorPanel extends JPanel {
}
