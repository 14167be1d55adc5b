/*
 * Wraps the user object of a dragged tree node as a Transferable with one flavor, a JVM-local
 * object of class XMLNode, so a drop in the same virtual machine receives that object itself.
 */
package com.ibm.wca.xmltransformer.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The dragged tree node.  It hands over the XMLNode of the node within
 * this virtual machine, without serializing it.
 */
public class XMLTransferableTreeNode extends DefaultMutableTreeNode implements Transferable {
  public static final DataFlavor DEFAULT_MUTABLE_TREENODE_FLAVOR =
    new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + XMLNode.class.getName(), "XMLNode");

  private static final DataFlavor[] theFlavors = { DEFAULT_MUTABLE_TREENODE_FLAVOR };

  public XMLTransferableTreeNode(DefaultMutableTreeNode node) {
    // Only the user object is taken; the new node gets neither the parent nor the children of the
    // dragged node.
    super(node.getUserObject());
  }

  public DataFlavor[] getTransferDataFlavors() {
    return theFlavors;
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return DEFAULT_MUTABLE_TREENODE_FLAVOR.equals(flavor);
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    // Any flavor other than the single one offered throws instead of returning the object.
    if (!isDataFlavorSupported(flavor)) {
      throw new UnsupportedFlavorException(flavor);
    }
    return getUserObject();
  }
}
