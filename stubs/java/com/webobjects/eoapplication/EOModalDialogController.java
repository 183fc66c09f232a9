// Stand-in for WebObjects' com.webobjects.eoapplication.EOModalDialogController: shows a
// controller's interface in a modal dialog.
package com.webobjects.eoapplication;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.RootPaneContainer;

/**
 * Runs a controller in a modal dialog.
 */
public class EOModalDialogController {

	/** Shows the controller's component in a modal dialog titled title; returns when it is hidden. */
	public static void runControllerInNewModalDialog(EOInterfaceController controller, String title) {
		Component component = controller.component();
		JDialog dialog = new JDialog((Frame)null, title, true);
		if (component instanceof RootPaneContainer) {
			dialog.setContentPane(((RootPaneContainer)component).getContentPane());
		} else {
			dialog.getContentPane().add(component);
		}
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		controller.setWindow(dialog);
		dialog.setVisible(true);
		dialog.dispose();
	}
}
