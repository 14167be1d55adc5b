package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.BaseEvent;
import org.w3c.dom.Document;

public class XSLRuleUpdateEvent extends BaseEvent {
  private Document theDocument = null;
  public XSLRuleUpdateEvent(Object source, Document doc) {
    super(source);
    theDocument = doc;
  }

  public Document getDocument() {
    return theDocument;
  }
}
