package com.ibm.wca.xmltransformer.ui;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Base of the tree table models: the tree part (root, setRoot, reload and
 * the tree model events) comes from DefaultTreeModel, the columns from the subclass.
 */
public abstract class AbstractTreeTableModel extends DefaultTreeModel implements TreeTableModel
{
	public AbstractTreeTableModel(TreeNode root)
	{
		// root may be null; DefaultTreeModel allows it and setRoot can set it later.
		super(root);
	}
}
