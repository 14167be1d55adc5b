package com.ibm.wca.common.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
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
     * @exception UncheckedIOException  if the file cannot be opened
     */
    public void openWriter(String path, String encoding) {
        // An encoding given once stays for later opens that pass "".
        if (encoding.length() > 0) {
            theEncoding = encoding;
        }
        FileOutputStream theStream = null;
        try {
            theStream = new FileOutputStream(path);
            // An unknown encoding throws UnsupportedEncodingException, an IOException, after the
            // file is opened, so the stream is closed below.
            theWriter = new OutputStreamWriter(theStream, theEncoding);
        } catch (IOException e) {
            if (theStream != null) {
                try {
                    theStream.close();
                } catch (IOException closeError) {
                }
            }
            // The cause is kept, and theWriter stays as it was before the call.
            throw new UncheckedIOException(e.getMessage(), e);
        }
    }

    /**
     * Writes the XML declaration with the encoding of the file.
     */
    public void writeXMLHeader() {
        // The declaration names the encoding actually used, e.g. encoding="UTF-8", and ends with
        // CR LF.
        write("<?xml version=\"1.0\" encoding=\"" + theEncoding + "\"?>\r\n");
    }

    /**
     * Writes a string; a null string writes nothing.
     *
     * @param s  string
     * @exception UncheckedIOException  if the file cannot be written
     */
    public void write(String s) {
        if (s == null) {
            return;
        }
        try {
            theWriter.write(s);
            // Flushing after every write keeps the file current, at the cost of one flush per
            // call.
            theWriter.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e.getMessage(), e);
        }
    }

    /**
     * Closes the file.
     *
     * @exception UncheckedIOException  if the file cannot be closed
     */
    public void closeWriter() {
        try {
            // Closing the writer also closes the FileOutputStream under it.
            theWriter.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e.getMessage(), e);
        }
    }
}
