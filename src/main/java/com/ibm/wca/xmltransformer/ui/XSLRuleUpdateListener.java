package com.ibm.wca.xmltransformer.ui;

import java.util.EventListener;

/**
 * This is the listener for XSLRuleUpdate event.
 */
public interface XSLRuleUpdateListener extends EventListener {
  public void ruleUpdateActionPerformed(XSLRuleUpdateEvent ruleUpdateEvent);
}
