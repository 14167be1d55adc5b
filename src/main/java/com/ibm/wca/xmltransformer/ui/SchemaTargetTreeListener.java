/*
 * Callback interface that receives SchemaTargetTreeEvent objects through its single method,
 * targetActionPerformed.
 */
package com.ibm.wca.xmltransformer.ui;

import java.util.EventListener;

public interface SchemaTargetTreeListener extends EventListener
{
  abstract public void targetActionPerformed(SchemaTargetTreeEvent e);
}
