package com.ibm.wca.common.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for folders and files with one of some extensions.
 */
public class MultiFileFilter extends FileFilter {
    private String[] theExtensions;
    private String theDescription;

    /**
     * @param extensions   extensions without the dot, e.g. "xml"
     * @param description  text shown for the filter
     */
    public MultiFileFilter(String[] extensions, String description) {
        theExtensions = extensions;
        theDescription = description;
    }

    public boolean accept(File f) {
        // Folders always pass, so the user can move through them.
        if (f.isDirectory())
            return true;

        String theName = f.getName().toLowerCase();
        for (int i = 0; i < theExtensions.length; i++) {
            // Case-insensitive and with the dot: "xml" accepts "A.XML" but not "xml" or "a.myxml".
            if (theName.endsWith("." + theExtensions[i].toLowerCase()))
                return true;
        }
        return false;
    }

    public String getDescription() {
        return theDescription;
    }
}
