package org.zalmerix.echeancier.common.util.nombre.translate;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;

/**
 * An applet for translating a number into letters.
 */

public class Applette extends Applet {

	private static final long serialVersionUID = 1L;
	
	// Possible language for the interface
	static int interface_language = -1;
	/**
	 * Static and set by init, so all applet instances in one JVM share the last interface
	 * language.
	 */
	static Vocab interface_vocab = null;

	// For the text areas
	final static int text_area_rows = 3;
	final static int text_area_columns = 70;
	
	// Languages and countries disponibles
	final static int[] languages = new int[] {0, 1};
	/**
	 * One radio button per language/country pair; these tables are filled in the static block
	 * below.
	 */
	final static int nbr_poss;
	final static int[][] poss_index;
	final static int[] poss_language;
	final static int[] poss_country;
	/**
	 * countries[i] lists the country codes of languages[i]. Languages must stay below 3 and
	 * countries below 5 to fit poss_index.
	 */
	final static int[][] countries = new int[][] {{1, 0, 2}, {3}};
	
	// Modes disponibles
	final static int[] modes = new int[] {0, 1, 2};
	/**
	 * Maps a mode code to its button position, -1 for a mode not offered.
	 */
	final static int[] mode_index;

	static
	{
		// Both definitions must be registered before any Nombre is built from a selected language.
		Nombre.declareLanguage(new FrenchDef());
		Nombre.declareLanguage(new EnglishDef());

		// -1 marks a pair with no button. With the tables above: (0,1)=0, (0,0)=1, (0,2)=2,
		// (1,3)=3, so nbr_poss is 4.
		poss_index = new int[3][5];
		for (int i=0; i<3; i++)
			for (int j=0; j<5; j++)
				poss_index[i][j] = -1;
		int n=0;
		// The loops are bounded by countries[i] but index countries[languages[i]], so languages
		// must hold 0, 1, ... in order.
		for (int i=0; i<languages.length; i++)
			for (int j=0; j<countries[i].length; j++)
			{
				poss_index[languages[i]][countries[languages[i]][j]] = n; n++;
			}
		nbr_poss = n;
		poss_language = new int[nbr_poss];
		poss_country = new int[nbr_poss];
		// Second pass in the same order, so poss_language[k] and poss_country[k] are the pair
		// whose poss_index is k.
		n=0;
		for (int i=0; i<languages.length; i++)
			for (int j=0; j<countries[i].length; j++)
			{
				poss_language[n] = languages[i];
				poss_country[n] = countries[languages[i]][j];
				n++;
			}

		mode_index = new int[3];
		for (int i=0; i<3; i++)
			mode_index[i] = -1;
		for (int i=0; i<modes.length; i++)
			mode_index[modes[i]] = i;
	}

	/**
	 * Insert carriage returns at blank positions to keep lines of maximum length 'n' in a string of any length.
	 * 
	 * @param s The original string.
	 * @param n The maximum size of a line.
	 * @return The processed string.
	 */
	public static String breakString(String s, int n)
	{
		int l=s.length();
		if (l<=n)
			return s;
		int g=n-1;
		// g > g/4 holds for every positive g, so the search runs back to index 0.
		while (g>g/4 && s.charAt(g)!=' ')
			g--;
		// No blank after the first character: the remaining text is returned unbroken.
		if (g<=0)
			return s;
		// The blank is replaced by the newline; one recursive call per further line.
		return s.substring(0, g)+"\n"+breakString(s.substring(g+1, l), n);
	}

	/**
	 * Select the radio button corresponding to a language and a country.
	 * 
	 * @param language Language of radio button to select.
	 * @param country Country of radio button to select.
	 */
	public void selectPoss(int language, int country)
	{
		// A language of 3 or more, or a country of 5 or more, throws; an unlisted pair is ignored.
		int k = poss_index[language][country];
		if (k>=0)
			poss_checkbox[k].setState(true);
	}

	/**
	 * Get the language of the radio button selected.
	 */
	public int getSelectedLanguage()
	{
		Checkbox b = poss_checkboxgroup.getCurrent();
		for (int i=0; i<nbr_poss; i++)
			if (b.equals(poss_checkbox[i]))
				return poss_language[i];
		return 0; // never reached
	}

	/**
	 * Get the country code of the radio button selected.
	 */
	public int getSelectedCountry()
	{
		Checkbox b = poss_checkboxgroup.getCurrent();
		for (int i=0; i<nbr_poss; i++)
			if (b.equals(poss_checkbox[i]))
				return poss_country[i];
		return 0; // never reached
	}

	/**
	 * Select the radio button corresponding to a mode.
	 * 
	 * @param mode Mode of the radio button to select.
	 */
	public void selectMode(int mode)
	{
		int k = mode_index[mode];
		if (k>=0)
			mode_checkbox[k].setState(true);
	}

	/**
	 * Get the mode of the radio button selected.
	 */
	public int getSelectedMode()
	{
		Checkbox b = mode_checkboxgroup.getCurrent();
		for (int i=0; i<modes.length; i++)
			if (b.equals(mode_checkbox[i]))
				return modes[i];
		return 0; // never reached
	}

	// GENERAL COMPONENT
	TextArea input_field;
	CheckboxGroup poss_checkboxgroup;
	CheckboxGroup mode_checkboxgroup;
	Checkbox[] poss_checkbox;
	Checkbox[] mode_checkbox;
	Button go_button;
	Button reset_button;
	Button up_button;

	// COMPONENT FOR THE TRANSLATION
	TextField int_field;
	TextArea letters_field;

	// COMPONENT FOR THE BIBLIOGRAPHY
	Label copyright_label;

	/**
	 * Show a number.
	 */
	public void setNombre(Nombre n)
	{
		if (n==null)
			setError();
		else
		{
			int_field.setText(n.toDigits()+" = "+n.toArith());
			letters_field.setText(breakString(n.toLetters(), letters_field.getColumns()));
			input_field.requestFocus();
		}
	}

	/**
	 * Show errors in the areas for the translation.
	 */
	public void setError()
	{
		int_field.setText("-");
		letters_field.setText("-");
	}

	/**
	 * Reset the input field.
	 */
	public void reset()
	{
		input_field.setText("");
	}

	/**
	 * Translate the number.
	 * 
	 * @param force Show an error message if the translation is impossible.
	 */
	public void translate(boolean force)
	{
		// Invalid input shows the error only when forced, so radio clicks keep the last result.
		Nombre n = new Nombre(getSelectedLanguage(), getSelectedCountry(), getSelectedMode(), input_field.getText());
		if (n.isValid())
			setNombre(n);
		else
		if (force)
			setError();
	}

	/**
	 * What happens when an action on a component occurs.
	 */
	public boolean action(Event evt, Object obj)
	{
		// Buttons return true (handled); radio buttons return false so the event is passed on.
		if (evt.target==go_button)
		{
			translate(true);
			input_field.requestFocus();
			return true;
		}
		if (evt.target==reset_button)
		{
			reset();
			input_field.requestFocus();
			return true;
		}
		if (evt.target==up_button)
		{
			// The letters are copied back with the newlines breakString inserted.
			input_field.setText(letters_field.getText());
			translate(false);
			input_field.requestFocus();
			return true;
		}
		for (int i=0; i<nbr_poss; i++)
			if (evt.target==poss_checkbox[i])
			{
				translate(false);
				input_field.requestFocus();
				return false;
			}
		for (int i=0; i<modes.length; i++)
			if (evt.target==mode_checkbox[i])
			{
				translate(false);
				input_field.requestFocus();
				return false;
			}
		input_field.requestFocus();
		return false;
	}

	/**
	 * Initialization of the applet.
	 */
	public void init()
	{
		// Reset on every init because the field is static.
		interface_language = -1;
		// Retrieve the interface language from the HTML code
		String language = getParameter("language");
		if (language!=null)
		{
			language = language.toLowerCase();
			if (language.equals("french"))
				interface_language = 0;
			if (language.equals("english"))
				interface_language = 1;
			if (language.equals("spanish"))
				interface_language = 2;
		}
		if (interface_language == -1)
			// If undefined, it is taken to be French
			interface_language = 0;
		interface_vocab = Nombre.getLanguageDef(interface_language).getVocab();

		GridBagConstraints c;
		GridBagLayout g = new GridBagLayout();
		setLayout(g);

		int i;
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0,0,0,0);
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 3;
		c.gridheight = 1;
		input_field = new TextArea(text_area_rows, text_area_columns);
		g.setConstraints(input_field, c);
		add(input_field);
		poss_checkboxgroup = new CheckboxGroup();
		poss_checkbox = new Checkbox[nbr_poss];
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		for (i=0; i<nbr_poss; i++)
		{
			int n,p;
			int l = poss_language[i];
			n = 0;
			// Counts buttons with this language, stopping at 2; the country is shown only when the
			// language has several, so language 1 with only country 3 shows none.
			for (p=0; n<=1 && p<nbr_poss; p++)
				if (poss_language[p]==l)
					n++;

			c.gridy = 1+i;
			String s = interface_vocab.wordOfLanguage(poss_language[i]);
			if (n>1)
				s = s+" ("+interface_vocab.wordOfCountry(poss_country[i])+")";
			poss_checkbox[i] = new Checkbox(s);
			poss_checkbox[i].setCheckboxGroup(poss_checkboxgroup);
			poss_checkbox[i].setState(false);
			g.setConstraints(poss_checkbox[i], c);
			add(poss_checkbox[i]);
		}
		// Checks button 1, not the first one drawn, because country 1 comes first for language 0.
		selectPoss(0, 0);
		mode_checkboxgroup = new CheckboxGroup();
		mode_checkbox = new Checkbox[modes.length];
		c.gridx = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		for (i=0; i<modes.length; i++)
		{
			c.gridy = 1+i;
			mode_checkbox[i] = new Checkbox(interface_vocab.wordOfMode(modes[i]));
			mode_checkbox[i].setCheckboxGroup(mode_checkboxgroup);
			mode_checkbox[i].setState(false);
			g.setConstraints(mode_checkbox[i], c);
			add(mode_checkbox[i]);
		}
		selectMode(0);
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		go_button = new Button(interface_vocab.wordOfMisc("translate"));
		g.setConstraints(go_button, c);
		add(go_button);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		reset_button = new Button(interface_vocab.wordOfMisc("reset"));
		g.setConstraints(reset_button, c);
		add(reset_button);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		up_button = new Button(interface_vocab.wordOfMisc("import"));
		g.setConstraints(up_button, c);
		add(up_button);
		// Result rows go below the tallest column, with buttons filling at least rows 1 to 3: with
		// 4 pairs, n is 5.
		int n = 1+Math.max(3, Math.max(nbr_poss, modes.length));
		c.gridx = 0;
		c.gridy = n;
		c.gridwidth = 3;
		c.gridheight = 1;
		int_field = new TextField(text_area_columns);
		int_field.setEditable(false);
		g.setConstraints(int_field, c);
		add(int_field);
		c.gridx = 0;
		c.gridy = 1+n;
		c.gridwidth = 3;
		c.gridheight = 1;
		letters_field = new TextArea(text_area_rows, text_area_columns);
		letters_field.setEditable(false);
		g.setConstraints(letters_field, c);
		add(letters_field);
		c.gridx = 0;
		c.gridy = 2+n;
		c.gridwidth = 3;
		c.gridheight = 1;
		copyright_label = new Label("(c) Paul Exemple");
		g.setConstraints(copyright_label, c);
		add(copyright_label);
	}
}
