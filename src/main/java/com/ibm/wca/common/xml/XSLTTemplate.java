/*
 * An XSLT element node created with the name template.
 */
package com.ibm.wca.common.xml;

import org.apache.xerces.dom.DocumentImpl;

public class XSLTTemplate extends XSLTElementImpl {

	public XSLTTemplate(DocumentImpl document) {
		super(document, "template");
	}
}
