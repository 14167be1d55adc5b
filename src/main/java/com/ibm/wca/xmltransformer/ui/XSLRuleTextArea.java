package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.BasicXMLTextArea;

public class XSLRuleTextArea extends BasicXMLTextArea implements XSLRuleUpdateListener {
  public void ruleUpdateActionPerformed(XSLRuleUpdateEvent ruleUpdateEvent) {
    setXMLText(ruleUpdateEvent.getDocument());
  }
}
