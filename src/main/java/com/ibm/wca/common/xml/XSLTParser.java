package com.ibm.wca.common.xml;

import com.ibm.wcm.apache.xerces.parsers.SAXParser;
import com.ibm.wcm.xml.sax.SAXNotRecognizedException;
import com.ibm.wcm.xml.sax.SAXNotSupportedException;
import com.ibm.wcm.xml.sax.ext.LexicalHandler;

/**
 * Stub to help install our lexical handler reference.
 */
class XSLTParser extends SAXParser {
	// SAXParser methods

	/** Sets the lexical handler. */
	public void setLexicalHandler(LexicalHandler handler) {
		try {
			super.setLexicalHandler(handler);
		} catch (SAXNotSupportedException e) {
		} catch (SAXNotRecognizedException e) {
		}
	}

} // XSLTParser
