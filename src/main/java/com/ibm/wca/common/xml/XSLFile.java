/*
 * Parses an XSL file from disk into a DOM document and keeps the result. setFilePath resolves the
 * path, and loadFile parses that file with an XSLTParser feeding an XSLTDocumentHandler. The built
 * document is then cached for getDocument.
 */
package com.ibm.wca.common.xml;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class XSLFile {

	private File file = null;
	
	private Document document = null;

	public XSLFile() {
		super();
	}

	public XSLFile(String filePath) {
		this();
		setFilePath(filePath);
	}

	public XSLFile(String filePath, Document document) {
		this(filePath);
		this.document = document;
	}
	
	public Document loadFile() throws IOException, SAXException {
		
		// With no path set, nothing is parsed and the cached document is left as it was.
		if (file == null) {
			return null;
		} else {
	    	XSLTDocumentHandler dh = new XSLTDocumentHandler();
	    	XSLTParser parser = new XSLTParser();
		    parser.setContentHandler(dh);
		    // Registering the handler as the lexical handler too lets comments reach the tree.
		    parser.setLexicalHandler(dh);
		    parser.parse(new InputSource(new BufferedInputStream(new FileInputStream(file))));
		    document = dh.getDocument();
		    return document;
	    }
	}
	
	public void setFilePath(String filePath) {
		file = new File(filePath);
		// A relative path such as xsl/a.xsl is joined to the user.dir working directory.
		if (!file.isAbsolute()) {
			file = new File(System.getProperty("user.dir"), filePath);
		}
	}

	public String getFilePath() {
		return file.getAbsolutePath();
	}

	/**
	 * Sets the document
	 * @param document the document we set
	 */
	public void setDocument(Document document) {
		this.document = document;
	}

	/**
	 * Returns the document
	 * @return the document we get
	 */
	public Document getDocument() {
		return document;
	}

}
