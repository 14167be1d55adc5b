/*
 * Walks the children of a document's first element child in order, using one shared index.
 * getNextXSLTElement and getNextXSLTTemplate both advance that index and skip nodes of other
 * kinds. Each returns null once the list is used up, and setFirst rewinds the index to the start.
 */
package com.ibm.wca.common.xml;

import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XSLTDocumentVisitor {

	private Document document = null;

	private int childIndex = 0;

	private NodeList childNodes = null;

	public XSLTDocumentVisitor(Document document) {
		this.document = document;
		NodeList documentChildren = document.getChildNodes();
		for (int i = 0; i < documentChildren.getLength(); i++) {
			if (documentChildren.item(i).getNodeType() == Node.ELEMENT_NODE) {
				childNodes = documentChildren.item(i).getChildNodes();
				break;
			}
		}
	}

	public void setFirst() {
		childIndex = 0;
	}

	public ElementImpl getNextXSLTElement() {
		ElementImpl result = null;
		while (childIndex < childNodes.getLength()) {
			// The index moves past the returned node, so the next call resumes after it.
			Node node = childNodes.item(childIndex++);
			if (node instanceof ElementImpl) {
				result = (ElementImpl) node;
				break;
			}
		}
		return result;
	}

	public XSLTTemplate getNextXSLTTemplate() {
		XSLTTemplate result = null;
		while (childIndex < childNodes.getLength()) {
			Node node = childNodes.item(childIndex++);
			if (node instanceof XSLTTemplate) {
				result = (XSLTTemplate) node;
				break;
			}
		}
		return result;
	}

}
