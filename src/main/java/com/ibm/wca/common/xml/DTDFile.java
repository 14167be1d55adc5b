package com.ibm.wca.common.xml;

import com.ibm.wca.common.ui.Resource;
import com.ibm.wca.common.util.URIUtils;
import org.apache.xerces.utils.URI;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;

/**
 * A DTD or XML file path together with the DOM of element declarations that DTDParser builds from
 * it.
 */
public class DTDFile {
    private File file = null;
    private Document document = null;

    public DTDFile() {
    }

    /**
     * Constructor for the DTDFile object
     *
     * @param filePath  path of the DTD file
     */
    public DTDFile(String filePath) {
        setFilePath(filePath);
    }

    public DTDFile(String filePath, Document document) {
        this(filePath);
        this.document = document;
    }

    /**
     * Parses the file into a document.  A ".dtd" file is parsed through
     * a small XML fragment that references it; any other file is parsed
     * directly.  Parse errors are shown in a dialog.
     *
     * @return                 the document, or null when no file is set
     * @exception IOException  if the file cannot be read
     * @exception SAXException if parsing fails
     */
    public Document loadFile() throws IOException, SAXException {
        Document d = null;

        if (file != null) {
            String strExtensionSeparator = ".";
            String targetPath = file.getAbsolutePath();
            // The extension includes the dot and is compared case-sensitively, so "a.DTD" is
            // parsed directly rather than through the fragment.
            int iExtensionIndex = targetPath.lastIndexOf(strExtensionSeparator);
            String strExtension = iExtensionIndex < 0 ? ""
                    : targetPath.substring(iExtensionIndex, targetPath.length());
            InputStream input_stream = null;
            String targetPathStr = new String();
            try {
                // The expanded string is kept even when the URI check fails; only a stack trace is
                // printed.
                targetPathStr = URIUtils.expandSystemId(targetPath);
                new URI(targetPathStr);
            } catch (URI.MalformedURIException use) {
                use.printStackTrace();
            }

            if (strExtension.compareTo(".dtd") == 0) {
                // A DTD alone is not a document, so a minimal document whose DOCTYPE names the
                // file makes the parser read its declarations; the root element content is
                // irrelevant.
                String dtdfragment = "<?xml version=\"1.0\"?><!DOCTYPE definition SYSTEM \"" +
                        targetPathStr + "\">" + "<EMPTY></EMPTY>";

                input_stream = new ByteArrayInputStream(dtdfragment.getBytes());
            } else {
                input_stream = new BufferedInputStream(new FileInputStream(file));
            }

            try {
                DTDParser dtdp = new DTDParser();
                InputSource theInput = new InputSource(input_stream);


                // The system id gives the parser a location for the input stream.
                String systemID = URIUtils.expandSystemId(file.getPath());

                new URI(systemID);

                theInput.setSystemId(systemID);

                dtdp.parse(theInput);
                document = dtdp.getDocument();
            } catch (URI.MalformedURIException use) {
                use.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                String strTitle = Resource.getMessage("text.error");
                String strMessage = Resource.getMessage("error.fmt.dtdParseError",
                        new String[]{targetPath});
                strMessage = strMessage + "\n" + ex.getMessage();
                if (strMessage.trim().length() > 0) {
                    JOptionPane.showMessageDialog(null, strMessage, strTitle, JOptionPane.ERROR_MESSAGE);
                }
            }

            // Returns the field, not the parse result, so a failed parse yields the earlier value.
            d = document;
        }

        return d;
    }

    /**
     * Sets the filePath attribute of the DTDFile object
     *
     * @param s  The new filePath value
     */
    public void setFilePath(String s) {
        // Relative paths are fixed against user.dir when set, not when loaded; a null path throws
        // NullPointerException.
        file = new File(s);
        if (!file.isAbsolute()) {
            file = new File(System.getProperty("user.dir"), s);
        }
    }

    /**
     * Gets the filePath attribute of the DTDFile object
     *
     * @return   The filePath value
     */
    public String getFilePath() {
        // file is null after the no-argument constructor until setFilePath is called.
        return file.getAbsolutePath();
    }

    /**
     * Sets the document attribute of the DTDFile object
     *
     * @param d  The new document value
     */
    public void setDocument(Document d) {
        document = d;
    }

    /**
     * Gets the document attribute of the DTDFile object
     *
     * @return   The document value
     */
    public Document getDocument() {
        return document;
    }
}
