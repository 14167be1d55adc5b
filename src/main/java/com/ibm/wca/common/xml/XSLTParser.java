package com.ibm.wca.common.xml;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.ext.LexicalHandler;

/**
 * Stub to help install our lexical handler reference.
 */
class XSLTParser extends SAXParser {
	// SAXParser methods

	/** Sets the lexical handler. */
	public void setLexicalHandler(LexicalHandler handler) {
		// If the parser rejects the handler, the failure is ignored and parsing goes on, but
		// comments are then left out.
		try {
			super.setLexicalHandler(handler);
		} catch (SAXNotSupportedException e) {
		} catch (SAXNotRecognizedException e) {
		}
	}

} // XSLTParser
