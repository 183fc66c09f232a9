/*
 * Drives the number-translation applet hosted in the example's frame by sending the events AWT
 * would deliver on clicks, then reads its text fields. show builds the frame on the event thread
 * and takes the applet as the frame's first component, and each frame is disposed after its test.
 * The French test walks a whole session: translate, switch to Swiss French, switch mode, copy the
 * words back with up, try an invalid input, then reset.
 */
package org.zalmerix.echeancier.common.util.nombre.translate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import example.EcheancierHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AppletteTest {

	Frame frame;

	/** The applet in the example's window, its "language" parameter answered by a stub. */
	Applette show(final String language) throws Exception {
		EventQueue.invokeAndWait(() -> frame = EcheancierHost.showApplet(language));
		// The cast relies on the applet being the frame's first child.
		return (Applette) frame.getComponent(0);
	}

	@AfterEach
	void close() throws Exception {
		EventQueue.invokeAndWait(() -> frame.dispose());
	}

	/** A click as AWT delivers it: the button's action event, or the radio button checked then its item event. */
	static void click(final Object target) throws Exception {
		EventQueue.invokeAndWait(() -> {
			AWTEvent e;
			if (target instanceof Button)
				e = new ActionEvent(target, ActionEvent.ACTION_PERFORMED, ((Button) target).getLabel());
			else {
				((Checkbox) target).setState(true);
				e = new ItemEvent((Checkbox) target, ItemEvent.ITEM_STATE_CHANGED, target, ItemEvent.SELECTED);
			}
			((java.awt.Component) target).dispatchEvent(e);
		});
	}

	@Test
	void translateChangeCountryAndModeThenImport() throws Exception {
		Applette a = show("french");
		assertEquals("Traduire", a.go_button.getLabel());
		// poss_index is indexed by language, then country, with the same numbers as NombreTest's
		// constants.
		assertEquals("Français (Suisse)", a.poss_checkbox[Applette.poss_index[0][2]].getLabel());
		a.input_field.setText("1981");
		click(a.go_button);
		assertEquals("1981 = 1000+9*100+4*20+1", a.int_field.getText());
		assertEquals("mille neuf cent quatre-vingt-un", a.letters_field.getText());
		click(a.poss_checkbox[Applette.poss_index[0][2]]);
		// Choosing a country translates again at once, without another click on go_button.
		assertEquals("1981 = 1000+9*100+80+1", a.int_field.getText());
		assertEquals("mille neuf cent huitante et un", a.letters_field.getText());
		click(a.mode_checkbox[1]);
		assertEquals("mille neuf cent huitante et unième", a.letters_field.getText());
		click(a.up_button);
		// up copies the words into the input, and the arithmetic line still shows the value read
		// from them.
		assertEquals("mille neuf cent huitante et unième", a.input_field.getText());
		assertEquals("1981 = 1000+9*100+80+1", a.int_field.getText());
		a.input_field.setText("vingt un");
		click(a.go_button);
		// Words in the wrong form show a dash in both outputs.
		assertEquals("-", a.int_field.getText());
		assertEquals("-", a.letters_field.getText());
		click(a.reset_button);
		assertEquals("", a.input_field.getText());
	}

	@Test
	void englishInterface() throws Exception {
		Applette a = show("english");
		assertEquals("Translate", a.go_button.getLabel());
		assertEquals("English", a.poss_checkbox[Applette.poss_index[1][3]].getLabel());
		click(a.poss_checkbox[Applette.poss_index[1][3]]);
		a.input_field.setText("101");
		click(a.go_button);
		assertEquals("one hundred and one", a.letters_field.getText());
	}
}
