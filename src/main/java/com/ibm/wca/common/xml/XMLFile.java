package com.ibm.wca.common.xml;

import org.apache.xerces.parsers.SAXParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * An XML file and the document parsed from it.
 */
public class XMLFile {
    /**
     * Null after the no-argument constructor; parseFile then returns null and getFilePath throws.
     */
    private File file = null;
    private Document document = null;

    /**
     * Constructor for the XMLFile object
     */
    public XMLFile() {
    }

    /**
     * Constructor for the XMLFile object
     *
     * @param filePath  path of the XML file
     */
    public XMLFile(String filePath) {
        setFilePath(filePath);
    }

    /**
     * Constructor for the XMLFile object
     *
     * @param filePath  path of the XML file
     * @param document  the document of the file
     */
    public XMLFile(String filePath, Document document) {
        this(filePath);
        this.document = document;
    }

    /**
     * Parses the file into a document.
     *
     * @return                 the document, or null when no file is set
     * @exception IOException  if the file cannot be read
     * @exception SAXException if parsing fails
     */
    public Document parseFile() throws IOException, SAXException {
        Document d = null;

        if (file != null) {
            XMLContentHandler contentHandler = new XMLContentHandler();
            // A new parser for each call; parse and IO exceptions propagate, and the document
            // field then keeps its previous value.
            SAXParser parser = new SAXParser();
            parser.setContentHandler(contentHandler);
            // No system id is set on the input source, unlike DTDFile.loadFile.
            parser.parse(new InputSource(new BufferedInputStream(new FileInputStream(file))));

            // Whitespace-only text between elements is absent from this document.
            document = contentHandler.getDocument();

            d = document;
        }

        return d;
    }

    /**
     * Sets the filePath attribute of the XMLFile object
     *
     * @param s  The new filePath value
     */
    public void setFilePath(String s) {
        // Relative paths are fixed against user.dir when set; a null path throws
        // NullPointerException.
        file = new File(s);
        if (!file.isAbsolute()) {
            file = new File(System.getProperty("user.dir"), s);
        }
    }

    /**
     * Gets the filePath attribute of the XMLFile object
     *
     * @return   The filePath value
     */
    public String getFilePath() {
        return file.getAbsolutePath();
    }

    /**
     * Sets the document attribute of the XMLFile object
     *
     * @param d  The new document value
     */
    public void setDocument(Document d) {
        document = d;
    }

    /**
     * Gets the document attribute of the XMLFile object
     *
     * @return   The document value
     */
    public Document getDocument() {
        return document;
    }
}
