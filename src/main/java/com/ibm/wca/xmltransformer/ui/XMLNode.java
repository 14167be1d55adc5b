package com.ibm.wca.xmltransformer.ui;

import org.w3c.dom.Node;

import java.io.Serializable;

/**
 * The user object of an XMLTreeNode: the label shown in the tree and
 * the DOM node it stands for.
 */
public class XMLNode implements Serializable {
  private String theName = null;
  private Node theNode = null;

  public XMLNode(String name, Node node) {
    theName = name;
    theNode = node;
  }

  public String getName() {
    return theName;
  }

  public Node getNode() {
    return theNode;
  }

  /**
   * The tree draws this as the node's label.
   */
  public String toString() {
    return theName;
  }
}
