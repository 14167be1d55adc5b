package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.BasicXMLTextArea;

/**
 * Make use of superclass behavior. 
 */
public class SchemaTextArea extends BasicXMLTextArea{
       // left blank intentionally
}
