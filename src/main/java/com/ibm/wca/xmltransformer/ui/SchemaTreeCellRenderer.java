/*
 * Renders each schema tree row with the default label and colours, then sets the icon from the
 * row's DOM node: open or closed folder for elements, by expansion, and the leaf icon for
 * attributes.
 */
package com.ibm.wca.xmltransformer.ui;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the schema tree: elements with the folder icons, attributes
 * with the leaf icon.
 */
public class SchemaTreeCellRenderer extends DefaultTreeCellRenderer {

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                                                boolean expanded, boolean leaf, int row,
                                                boolean hasFocus) {
    // This call sets text, colours and a default icon first, so nodes of other kinds keep that
    // icon.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

    Node theNode = ((XMLTreeNode)value).getNode();
    if (theNode instanceof Element) {
      setIcon(expanded ? getOpenIcon() : getClosedIcon());
    }
    else if (theNode instanceof Attr) {
      setIcon(getLeafIcon());
    }
    return this;
  }
}
