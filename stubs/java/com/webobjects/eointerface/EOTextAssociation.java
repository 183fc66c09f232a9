// Stand-in for WebObjects' com.webobjects.eointerface.EOTextAssociation: a text field that shows
// the formatted value of its "value" key and writes the parsed text back when edited.
package com.webobjects.eointerface;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.Format;
import java.text.ParseException;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Association of a text field with aspect "value". The edit is written back on Enter, when the
 * field loses the focus, or before any action of the archive.
 */
public class EOTextAssociation extends EOAssociation {

	private Format valueFormatter;
	private boolean usesDefaultBackgroundColors = true;
	private String displayedText = "";

	public EOTextAssociation(Object widget) {
		super(widget);
	}

	public boolean canSupportValueFormatter() {
		return true;
	}

	public void setValueFormatter(Format valueFormatter) {
		this.valueFormatter = valueFormatter;
	}

	public void setUsesDefaultBackgroundColors(boolean flag) {
		usesDefaultBackgroundColors = flag;
	}

	public void establishConnection() {
		super.establishConnection();
		JTextComponent field = (JTextComponent)object();
		if (field instanceof JTextField) {
			((JTextField)field).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (endEditing()) {
						redisplayPeers();
					}
				}
			});
		}
		field.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!displayedText.equals(((JTextComponent)object()).getText()) && endEditing()) {
					redisplayPeers();
				}
			}
		});
	}

	/** Shows the formatted value of the key. */
	public void subjectChanged() {
		Object value = valueForAspect("value");
		String text = (value == null) ? "" : (valueFormatter != null) ? valueFormatter.format(value) : value.toString();
		displayedText = text;
		JTextComponent field = (JTextComponent)object();
		if (!text.equals(field.getText())) {
			field.setText(text);
		}
		if (usesDefaultBackgroundColors) {
			field.setBackground(UIManager.getColor(field.isEditable() ? "TextField.background" : "TextField.inactiveBackground"));
		}
	}

	/**
	 * Writes the edited text, parsed by the formatter (an empty text is null), back to the key.
	 * A text that does not parse is refused: the field beeps and shows the value again.
	 */
	public boolean endEditing() {
		String text = ((JTextComponent)object()).getText();
		if (text.equals(displayedText) || displayGroupForAspect("value") == null) {
			return true;
		}
		Object value = text;
		if (text.trim().length() == 0) {
			value = null;
		} else if (valueFormatter != null) {
			try {
				value = valueFormatter.parseObject(text.trim());
			} catch (ParseException e) {
				Toolkit.getDefaultToolkit().beep();
				subjectChanged();
				return false;
			}
		}
		displayedText = text;
		setValueForAspect(value, "value");
		return true;
	}
}
