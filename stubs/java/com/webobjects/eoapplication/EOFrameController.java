// Stand-in for WebObjects' com.webobjects.eoapplication.EOFrameController: shows a controller's
// interface in a window of its own.
package com.webobjects.eoapplication;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Runs a controller in a frame.
 */
public class EOFrameController {

	/** Shows the controller's component in a frame titled title, without waiting; closing the frame disposes the controller. */
	public static void runControllerInNewFrame(final EOInterfaceController controller, String title) {
		Component component = controller.component();
		JFrame frame;
		if (component instanceof JFrame) {
			frame = (JFrame)component;
		} else {
			frame = new JFrame();
			frame.getContentPane().add(component);
		}
		frame.setTitle(title);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				controller.dispose();
			}
		});
		frame.pack();
		frame.setLocationRelativeTo(null);
		controller.setWindow(frame);
		frame.setVisible(true);
	}
}
