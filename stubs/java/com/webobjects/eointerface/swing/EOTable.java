// Stand-in for WebObjects' com.webobjects.eointerface.swing.EOTable: a scrolling JTable whose
// columns the archive adds itself.
package com.webobjects.eointerface.swing;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Table in a scroll pane; columns come only from addColumn, never from the model.
 */
public class EOTable extends JScrollPane {

	/** A column of an EOTable. */
	public static class _EOTableColumn extends TableColumn {

		public _EOTableColumn() {
			super();
		}
	}

	private JTable table = new JTable();

	public EOTable() {
		super();
		table.setAutoCreateColumnsFromModel(false);
		setViewportView(table);
	}

	public JTable table() {
		return table;
	}
}
