// Stand-in for WebObjects' com.webobjects.eoapplication.EOFrameController: shows a controller's
// interface in a window of its own.
package com.webobjects.eoapplication;

import java.awt.Component;

import javax.swing.JFrame;

/**
 * Runs a controller in a frame.
 */
public class EOFrameController {

	/** Shows the controller's component in a frame titled title, without waiting. */
	public static void runControllerInNewFrame(EOInterfaceController controller, String title) {
		Component component = controller.component();
		JFrame frame;
		if (component instanceof JFrame) {
			frame = (JFrame)component;
		} else {
			frame = new JFrame();
			frame.getContentPane().add(component);
		}
		frame.setTitle(title);
		frame.pack();
		frame.setLocationRelativeTo(null);
		controller.setWindow(frame);
		frame.setVisible(true);
	}
}
