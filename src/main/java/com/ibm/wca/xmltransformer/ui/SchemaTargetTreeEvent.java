/*
 * Event carrying the XMLNode picked in the target schema tree, delivered through
 * SchemaTargetTreeListener.targetActionPerformed.
 */
package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.BaseEvent;

public class SchemaTargetTreeEvent extends BaseEvent {
   private XMLNode theNode = null;
   public SchemaTargetTreeEvent(Object source, XMLNode node) {
      super(source);
      theNode = node;
   }
   
   public XMLNode getNode() {
      return theNode;
   }
}
