/*
 * Builds a DOM document from SAX callbacks. startDocument creates the document and a stack holding
 * it. startElement appends each element to the node on top of the stack and pushes it, and
 * endElement pops it. Text and processing instructions therefore land in the innermost open
 * element. startDocument must run before any other callback that uses the stack.
 */
package com.ibm.wca.common.xml;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

import java.util.Stack;

public class XMLContentHandler extends DefaultHandler {

    private Document doc = null;
    Node cnode = null;
    Stack stack = null;

    public Document getDocument() {
        return doc;
    }

    public void characters(char ch[], int start, int length) {
        String newTxt = new String(ch, start, length);
        Node parentNode = (Node)stack.peek();
        // whitespace alone is kept inside text, not between elements
        if (newTxt.trim().length() > 0 || parentNode.getLastChild() instanceof Text) {
            // Each call adds its own text node, so text split across callbacks becomes adjacent
            // nodes; for example "ab" then "  " gives two nodes, the second kept because it
            // follows a Text child.
            Text node = doc.createTextNode(newTxt);
            parentNode.appendChild(node);
        }
    }

    public void endDocument() {
    }

    public void endElement(String namespaceURI, String localName, String qName) {
        stack.pop();
    }

    public void endPrefixMapping(String prefix) {
    }

    public void ignorableWhitespace(char ch[], int start, int length) {
    }

    public void processingInstruction(String target, String data) {
        ProcessingInstruction node = doc.createProcessingInstruction(target, data);
        Node parentNode = (Node)stack.peek();
        parentNode.appendChild(node);
    }

    public void setDocumentLocator(Locator locator) {
    }

    public void skippedEntity(String name) {
    }

    public void startDocument() {
        stack = new Stack();
        doc = new DocumentImpl();
        cnode = doc;
        stack.push(doc);
    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) {
        Element element = doc.createElementNS(namespaceURI, qName);
        int len = attributes.getLength();
        for (int i = 0; i < len; i++) {
            // Attributes are set by qualified name with no namespace, while the element itself
            // keeps its namespace URI.
            element.setAttribute(attributes.getQName(i), attributes.getValue(i));
        }
        Node parentNode = (Node)stack.peek();
        parentNode.appendChild(element);
        stack.push(element);
    }

    public void startPrefixMapping(String prefix, String uri) {
    }
}
