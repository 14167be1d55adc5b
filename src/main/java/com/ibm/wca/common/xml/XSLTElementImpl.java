package com.ibm.wca.common.xml;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementImpl;

// base of the XSLT elements of an XSLTDocument; the name is without the xsl: prefix

public class XSLTElementImpl extends ElementImpl {

	public XSLTElementImpl(DocumentImpl document, String name) {
		// A plain element without a namespace URI, owned by document.
		super(document, name);
	}
}
