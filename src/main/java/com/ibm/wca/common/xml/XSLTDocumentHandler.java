/*
 * Builds an XSLTDocument from SAX events by moving a cursor node. startDocument creates the
 * document and points the cursor at it, startElement appends an element and descends into it, and
 * endElement climbs back to the parent. Text, processing instructions and comments go under the
 * cursor. DTD, entity, CDATA and ignorable whitespace events are dropped.
 */
package com.ibm.wca.common.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XSLTDocumentHandler
 */

public class XSLTDocumentHandler extends DefaultHandler implements
		LexicalHandler {

	/** Current document. */
	protected Document document;

	/** Current parent node. */
	private Node currentNode;

	protected void setDocument(Document document) {
		this.document = document;
		this.currentNode = document;
	}

	public Document getDocument() {
		return document;
	}

	/***********************************************************************
	 * SAX methods
	 ***********************************************************************/

	// ContentHandler methods

	// Each callback creates a new text node from the reported characters.
	public void characters(char[] ch, int offset, int length)
			throws SAXException {
		// A parser may report one text run in several calls, so adjacent text nodes can result.
		String chars = new String(ch, offset, length);
		Text textNode = document.createTextNode(chars);
		currentNode.appendChild(textNode);
	}

	public void endDocument() {
	}

	public void endElement(String uri, String local, String name)
			throws SAXException {
		// Balanced start and end events bring the cursor back to the document once the root
		// closes.
		currentNode = currentNode.getParentNode();
	}

	public void ignorableWhitespace(char[] ch, int offset, int length)
			throws SAXException {
	}

	public void processingInstruction(String target, String data)
			throws SAXException {
		ProcessingInstruction pi = document.createProcessingInstruction(target,
				data);
		currentNode.appendChild(pi);
	}

	public void startDocument() throws SAXException {
		setDocument(new XSLTDocument());
	}

	public void startElement(String uri, String local, String name,
			Attributes attributes) throws SAXException {
		// The document's createElement is given the qualified name, so an xsl: prefix selects an
		// XSLT element class, and any other prefix gives a plain element.
		Element element = document.createElement(name);
		for (int i = 0; i < attributes.getLength(); i++) {
			// Attributes are set by qualified name without a namespace, so a prefixed attribute
			// keeps its prefix as part of its name.
			String attrName = attributes.getQName(i);
			String attrValue = attributes.getValue(i);
			element.setAttribute(attrName, attrValue);
		}
		currentNode.appendChild(element);
		currentNode = element;
	}

	// LexicalHandler methods

	/** Comment. */
	public void comment(char[] ch, int offset, int length) {
		currentNode
				.appendChild(document.createComment(String.valueOf(ch, offset,
						length)));
	}

	/** Start entity. */
	public void startEntity(String name) {
	}

	/** Start DTD. */
	public void startDTD(String name, String publicId, String systemId) {
	}

	/** End entity. */
	public void endEntity(String name) {
	}

	/** Start CDATA section. */
	public void startCDATA() {
	}

	/** End CDATA section. */
	public void endCDATA() {
	}

	/** End DTD. */
	public void endDTD() {
	}

}
