package com.ibm.wca.xmltransformer.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A table whose rows are the visible rows of a tree. The column of class
 * TreeTableModel draws the tree; the other columns show the model's values
 * of the node in that row.
 */
public class JTreeTable extends JTable
{
	/**
	 * Lays out the whole tree and draws one row of it per table cell; also the table's renderer
	 * for the tree column.
	 */
	protected TreeTableCellRenderer theTree = null;
	protected TreeTableModel theTreeTableModel = null;

	public JTreeTable(TreeTableModel treeTableModel)
	{
		super();
		theTreeTableModel = treeTableModel;
		theTree = new TreeTableCellRenderer(treeTableModel);
		theTree.setRootVisible(false);
		theTree.setShowsRootHandles(true);
		// Keeps a tree row as high as a table row, so the paint shift in TreeTableCellRenderer
		// lands each tree row on its own table row.
		theTree.setRowHeight(getRowHeight());

		TreeTableModelAdapter adapter = new TreeTableModelAdapter();
		theTree.addTreeExpansionListener(adapter);
		treeTableModel.addTreeModelListener(adapter);
		super.setModel(adapter);
		// Columns whose class is TreeTableModel are drawn by the tree.
		setDefaultRenderer(TreeTableModel.class, theTree);

		// a node selected in the tree selects its row
		theTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				TreePath path = e.getNewLeadSelectionPath();
				if (path != null) {
					// Expands the ancestors so the path has a row; a hidden path would give
					// getRowForPath -1.
					theTree.makeVisible(path);
					int row = theTree.getRowForPath(path);
					// Stops the loop with valueChanged below: it selects the tree row, which comes
					// back here with the row already selected.
					if (row != getSelectedRow()) {
						setRowSelectionInterval(row, row);
					}
				}
			}
		});

		// the handle or a double click on the name expands and collapses the node
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				int column = columnAtPoint(e.getPoint());
				if (row != -1 && column != -1 && getColumnClass(column) == TreeTableModel.class) {
					Rectangle cell = getCellRect(row, column, false);
					Rectangle label = theTree.getRowBounds(row);
					// label.x is the row's indent inside the tree, so a click left of it is on the
					// handle; e.g. label at x 40 and a click 25 pixels into the cell is on the
					// handle.
					boolean onHandle = e.getX() - cell.x < label.x;
					// A single click on the name only selects, so the row does not expand on every
					// select.
					if ((onHandle && e.getClickCount() == 1) || (!onHandle && e.getClickCount() == 2)) {
						if (theTree.isExpanded(row)) {
							theTree.collapseRow(row);
						}
						else {
							theTree.expandRow(row);
						}
						// Expanding or collapsing fires fireTableDataChanged, which clears the
						// table selection, so the row is selected again.
						setRowSelectionInterval(row, row);
					}
				}
			}
		});
	}

	public JTree getTree()
	{
		return theTree;
	}

	// the row selected in the table is selected in the tree
	public void valueChanged(ListSelectionEvent e)
	{
		super.valueChanged(e);
		int row = getSelectedRow();
		if (row != -1) {
			// With no table row selected, the tree selection is left as it is.
			theTree.setSelectionRow(row);
		}
	}

	/**
	 * The tree drawn in the tree column: it is as high as the table and
	 * each cell shows the part of it that belongs to its row.
	 */
	protected class TreeTableCellRenderer extends JTree implements TableCellRenderer
	{
		protected int theVisibleRow = 0;

		public TreeTableCellRenderer(TreeTableModel model)
		{
			super(model);
		}

		public void setBounds(int x, int y, int w, int h)
		{
			// The tree always starts at y 0 and is as high as the table, so all rows are laid out
			// whatever cell bounds the table asks for.
			super.setBounds(x, 0, w, JTreeTable.this.getHeight());
		}

		public void paint(Graphics g)
		{
			// Moves the wanted row to the cell's top: row 3 at 16 pixels a row shifts up 48
			// pixels.
			g.translate(0, -theVisibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
		                                               boolean isSelected, boolean hasFocus,
		                                               int row, int column)
		{
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			// Read by paint, which the table calls right after this.
			theVisibleRow = row;
			return this;
		}
	}

	/**
	 * The table model seen by the table: one row for each visible tree row.
	 * The rows are read again whenever the tree expands, collapses or changes.
	 */
	protected class TreeTableModelAdapter extends AbstractTableModel
	                                      implements TreeExpansionListener, TreeModelListener
	{
		public int getRowCount()
		{
			// Collapsed nodes have no tree row, so they have no table row either.
			return theTree.getRowCount();
		}

		public int getColumnCount()
		{
			return theTreeTableModel.getColumnCount();
		}

		public String getColumnName(int column)
		{
			return theTreeTableModel.getColumnName(column);
		}

		public Class getColumnClass(int column)
		{
			return theTreeTableModel.getColumnClass(column);
		}

		public Object getValueAt(int row, int column)
		{
			// row must be below getRowCount, else getPathForRow returns null.
			return theTreeTableModel.getValueAt(theTree.getPathForRow(row).getLastPathComponent(), column);
		}

		/**
		 * Every change rebuilds all rows; this also clears the table selection.
		 */
		public void treeExpanded(TreeExpansionEvent e) { fireTableDataChanged(); }
		public void treeCollapsed(TreeExpansionEvent e) { fireTableDataChanged(); }
		public void treeNodesChanged(TreeModelEvent e) { fireTableDataChanged(); }
		public void treeNodesInserted(TreeModelEvent e) { fireTableDataChanged(); }
		public void treeNodesRemoved(TreeModelEvent e) { fireTableDataChanged(); }
		public void treeStructureChanged(TreeModelEvent e) { fireTableDataChanged(); }
	}
}
