package com.ibm.wca.xmltransformer.ui;

import javax.swing.tree.TreeModel;

/**
 * A tree model whose nodes also have a value in each column.
 * The column of class TreeTableModel shows the tree itself.
 */
public interface TreeTableModel extends TreeModel
{
	int getColumnCount();

	String getColumnName(int column);

	Class getColumnClass(int column);

	/**
	 * node comes from this model's tree; column runs from 0 to getColumnCount() - 1.
	 */
	Object getValueAt(Object node, int column);
}
