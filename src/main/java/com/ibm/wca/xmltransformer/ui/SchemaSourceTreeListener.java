/*
 * Callback interface that receives SchemaSourceTreeEvent objects through its single method,
 * sourceActionPerformed.
 */
package com.ibm.wca.xmltransformer.ui;

import java.util.EventListener;

public interface SchemaSourceTreeListener extends EventListener
{
  abstract public void sourceActionPerformed(SchemaSourceTreeEvent e);
}
