package com.ibm.wca.xmltransformer.ui;

import java.util.EventListener;

/**
 * This is the listener for SchemaTreeCreateExpression event.
 */
public interface SchemaTreeCreateExpressionListener extends EventListener {
  /**
   * Called once per event for each registered listener, in order of registration.
   */
  public void createExpressionActionPerformed(SchemaTreeCreateExpressionEvent createExpressionEvent);
}
