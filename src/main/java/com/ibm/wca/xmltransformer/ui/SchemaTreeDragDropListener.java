package com.ibm.wca.xmltransformer.ui;

import java.util.EventListener;

/**
 * This is the listener for SchemaTreeDragDrop event.
 */
public interface SchemaTreeDragDropListener extends EventListener {
  /**
   * Called once per drop event for each registered listener, in order of registration.
   */
  public void dropActionPerformed(SchemaTreeDragDropEvent dragDropEvent);
}
