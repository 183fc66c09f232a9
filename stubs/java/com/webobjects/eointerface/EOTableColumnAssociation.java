// Stand-in for WebObjects' com.webobjects.eointerface.EOTableColumnAssociation: a column of an
// EOTable that shows the formatted value of its "value" key for each displayed object.
package com.webobjects.eointerface;

import com.webobjects.eointerface.swing.EOTable;
import com.webobjects.foundation.NSKeyValueCoding;

import java.text.Format;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Association of a table column with aspect "value". The columns of one table are listed in
 * the table's client property COLUMNS, in creation order, which is their model index.
 */
public class EOTableColumnAssociation extends EOAssociation {

	static final String COLUMNS = "EOTableColumnAssociations";

	private Format valueFormatter;

	public EOTableColumnAssociation(Object column, Object table) {
		super(column);
		JTable jtable = ((EOTable)table).table();
		List columns = (List)jtable.getClientProperty(COLUMNS);
		if (columns == null) {
			columns = new ArrayList();
			jtable.putClientProperty(COLUMNS, columns);
		}
		((TableColumn)column).setModelIndex(columns.size());
		columns.add(this);
	}

	public boolean canSupportValueFormatter() {
		return true;
	}

	public void setValueFormatter(Format valueFormatter) {
		this.valueFormatter = valueFormatter;
	}

	/** The formatted value of the key in the object. */
	Object valueForObject(Object object) {
		Object value = NSKeyValueCoding.Utility.valueForKey(object, displayGroupKeyForAspect("value"));
		return (value != null && valueFormatter != null) ? valueFormatter.format(value) : value;
	}

	/** Sets the parsed text as the value of the key in the object; a text that does not parse is ignored. */
	void setValueForObject(Object text, Object object) {
		Object value = text;
		if (valueFormatter != null && text instanceof String) {
			try {
				value = ((String)text).trim().length() == 0 ? null : valueFormatter.parseObject(((String)text).trim());
			} catch (ParseException e) {
				return;
			}
		}
		NSKeyValueCoding.Utility.takeValueForKey(object, value, displayGroupKeyForAspect("value"));
	}
}
