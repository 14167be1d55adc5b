package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.BaseEvent;
import org.w3c.dom.Node;

// an expression is asked for on a target node
public class SchemaTreeCreateExpressionEvent extends BaseEvent {
  private Node theTargetNode = null;

  /**
   * targetNode is stored as given, null included.
   */
  public SchemaTreeCreateExpressionEvent(Object source, Node targetNode) {
    super(source);
    theTargetNode = targetNode;
  }

  public Node getTargetNode() {
    return theTargetNode;
  }
}
