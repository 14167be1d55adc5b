package com.ibm.wca.common.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes text to a file in a Unicode encoding. Every write is flushed
 * at once, so the file can be read while the writer is still open.
 */
public class UnicodeWriter {
    private String theEncoding = "UTF-8";
    private Writer theWriter = null;

    /**
     * Opens the file for writing.
     *
     * @param path      path of the file
     * @param encoding  encoding name, "" for UTF-8
     */
    public void openWriter(String path, String encoding) {
        if (encoding.length() > 0) {
            theEncoding = encoding;
        }
        try {
            theWriter = new OutputStreamWriter(new FileOutputStream(path), theEncoding);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the XML declaration with the encoding of the file.
     */
    public void writeXMLHeader() {
        write("<?xml version=\"1.0\" encoding=\"" + theEncoding + "\"?>\r\n");
    }

    /**
     * Writes a string; a null string writes nothing.
     *
     * @param s  string
     */
    public void write(String s) {
        if (s == null) {
            return;
        }
        try {
            theWriter.write(s);
            theWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the file.
     */
    public void closeWriter() {
        try {
            theWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
