// Stand-in for WebObjects' com.webobjects.eointerface.swing.EOTextField: the text field of the
// archives, also used (not editable, not selectable, without border) as a label.
package com.webobjects.eointerface.swing;

import javax.swing.JTextField;

/**
 * Text field whose text shows from its start and can be made not selectable.
 */
public class EOTextField extends JTextField {

	public EOTextField() {
		super();
	}

	/** Shows the text from its start, as labels read. */
	public void setText(String text) {
		super.setText(text);
		setCaretPosition(0);
	}

	/** A field that is not selectable takes neither the focus nor a text selection. */
	public void setSelectable(boolean selectable) {
		setFocusable(selectable);
		getCaret().setSelectionVisible(selectable);
	}
}
