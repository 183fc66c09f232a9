// Stand-in for WebObjects' com.webobjects.eointerface.EOTableAssociation: an EOTable whose rows
// are the displayed objects of a display group ("source" aspect) and whose selection is the
// group's selection.
package com.webobjects.eointerface;

import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eointerface.swing.EOTable;
import com.webobjects.foundation.NSMutableArray;

import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Association of a table with aspect "source": one row per displayed object, one model column per
 * column association of the table. Selecting a row selects its object in the display group. When
 * it sorts by column order, moving a column sorts the objects by the columns' keys in their new
 * order.
 */
public class EOTableAssociation extends EOAssociation implements ListSelectionListener, TableColumnModelListener {

	private boolean sortsByColumnOrder;
	private boolean updating;
	private Model model = new Model();

	public EOTableAssociation(Object table) {
		super(table);
	}

	public void setSortsByColumnOrder(boolean flag) {
		sortsByColumnOrder = flag;
	}

	private JTable table() {
		return ((EOTable)object()).table();
	}

	public void establishConnection() {
		table().setModel(model);
		table().getSelectionModel().addListSelectionListener(this);
		table().getColumnModel().addColumnModelListener(this);
		super.establishConnection();
	}

	/** Shows the displayed objects again and selects the group's selected object. */
	public void subjectChanged() {
		EODisplayGroup displayGroup = displayGroupForAspect("source");
		if (displayGroup == null) {
			return;
		}
		updating = true;
		try {
			model.fireTableDataChanged();
			int row = displayGroup.indexOfDisplayedObject(displayGroup.selectedObject());
			if (row >= 0) {
				table().setRowSelectionInterval(row, row);
			} else {
				table().clearSelection();
			}
		} finally {
			updating = false;
		}
	}

	/** Selects the object of the selected row in the display group. */
	public void valueChanged(ListSelectionEvent event) {
		EODisplayGroup displayGroup = displayGroupForAspect("source");
		if (updating || event.getValueIsAdjusting() || displayGroup == null) {
			return;
		}
		int row = table().getSelectedRow();
		displayGroup.setSelectedObject(row >= 0 && row < displayGroup.displayedObjects().count()
			? displayGroup.displayedObjects().objectAtIndex(row) : null);
	}

	/** Sorts the display group by the keys of the columns in their displayed order. */
	public void columnMoved(TableColumnModelEvent event) {
		EODisplayGroup displayGroup = displayGroupForAspect("source");
		if (!sortsByColumnOrder || displayGroup == null || event.getFromIndex() == event.getToIndex()) {
			return;
		}
		NSMutableArray orderings = new NSMutableArray();
		for (int i = 0; i < table().getColumnCount(); i++) {
			int modelIndex = table().getColumnModel().getColumn(i).getModelIndex();
			if (modelIndex < columns().size()) {
				String key = ((EOTableColumnAssociation)columns().get(modelIndex)).displayGroupKeyForAspect("value");
				orderings.addObject(EOSortOrdering.sortOrderingWithKey(key, EOSortOrdering.CompareAscending));
			}
		}
		displayGroup.setSortOrderings(orderings);
	}

	public void columnAdded(TableColumnModelEvent event) {
	}

	public void columnRemoved(TableColumnModelEvent event) {
	}

	public void columnMarginChanged(ChangeEvent event) {
	}

	public void columnSelectionChanged(ListSelectionEvent event) {
	}

	private List columns() {
		List columns = (List)table().getClientProperty(EOTableColumnAssociation.COLUMNS);
		return columns != null ? columns : Collections.EMPTY_LIST;
	}

	/** The rows of the display group through the table's column associations. */
	private class Model extends AbstractTableModel {

		public int getRowCount() {
			EODisplayGroup displayGroup = displayGroupForAspect("source");
			return displayGroup == null ? 0 : displayGroup.displayedObjects().count();
		}

		public int getColumnCount() {
			return columns().size();
		}

		public Object getValueAt(int row, int column) {
			return ((EOTableColumnAssociation)columns().get(column))
				.valueForObject(displayGroupForAspect("source").displayedObjects().objectAtIndex(row));
		}

		public boolean isCellEditable(int row, int column) {
			return true;
		}

		public void setValueAt(Object value, int row, int column) {
			((EOTableColumnAssociation)columns().get(column))
				.setValueForObject(value, displayGroupForAspect("source").displayedObjects().objectAtIndex(row));
			displayGroupForAspect("source").redisplay();
		}
	}
}
