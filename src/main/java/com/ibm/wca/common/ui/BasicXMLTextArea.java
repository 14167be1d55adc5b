package com.ibm.wca.common.ui;

import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JTextArea;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

/**
 * Read-only text area showing an XML document.
 */
public class BasicXMLTextArea extends JTextArea {

    public BasicXMLTextArea() {
        setEditable(false);
    }

    /**
     * Shows the document indented; null clears the text.
     *
     * @param doc  document to show
     */
    public void setXMLText(Document doc) {
        if (doc == null) {
            reset();
            return;
        }
        try {
            StringWriter theWriter = new StringWriter();
            OutputFormat theFormat = new OutputFormat(doc);
            theFormat.setIndenting(true);
            XMLSerializer theSerializer = new XMLSerializer(theWriter, theFormat);
            theSerializer.serialize(doc);
            setText(theWriter.toString());
            // Moving the caret to the start shows the top of the new text instead of its end.
            setCaretPosition(0);
        } catch (IOException e) {
            // On a serializing error the text shown before stays unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Clears the text.
     */
    public void reset() {
        setText("");
    }
}
