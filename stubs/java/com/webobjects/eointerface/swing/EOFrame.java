// Stand-in for WebObjects' com.webobjects.eointerface.swing.EOFrame: the window of an archived
// interface, whose content pane receives the archive's widgets.
package com.webobjects.eointerface.swing;

import javax.swing.JFrame;

/**
 * Window of an archive.
 */
public class EOFrame extends JFrame {

	public EOFrame() {
		super();
	}
}
