/*
 * Carries the source and target DOM nodes of one drop to the listeners that SchemaTreeListener
 * notifies through dropActionPerformed.
 */
package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.BaseEvent;
import org.w3c.dom.Node;

// a source node was dropped onto a target node
public class SchemaTreeDragDropEvent extends BaseEvent {
  private Node theSourceNode = null;
  private Node theTargetNode = null;

  public SchemaTreeDragDropEvent(Object source, Node sourceNode, Node targetNode) {
    super(source);
    theSourceNode = sourceNode;
    theTargetNode = targetNode;
  }

  public Node getSourceNode() {
    return theSourceNode;
  }

  public Node getTargetNode() {
    return theTargetNode;
  }
}
