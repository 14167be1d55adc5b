package com.ibm.wca.common.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * File chooser with the dialogs and file name checks of the applications.
 */
public class FileBrowserDialog extends JFileChooser {
    /**
     * The filter descriptions are read once, when the class loads.
     */
    public static String dtdFileTypeDescription = Resource.getMessage("text.dtdFileTypeDescription");
    public static String xslFileTypeDescription = Resource.getMessage("text.xslFileTypeDescription");
    public static String xmlFileTypeDescription = Resource.getMessage("text.xmlFileTypeDescription");

    /**
     * Shows a dialog for choosing the name of a new file.
     *
     * @return APPROVE_OPTION, CANCEL_OPTION or ERROR_OPTION
     */
    public int showNewDialog(Component parent) {
        setDialogTitle(Resource.getMessage("text.newDialogTitle"));
        // Uses a custom approve button text; the return value is that of showDialog.
        return showDialog(parent, Resource.getMessage("button.create"));
    }

    /**
     * Shows a dialog for choosing the name to save a file as.
     *
     * @return APPROVE_OPTION, CANCEL_OPTION or ERROR_OPTION
     */
    public int showSaveAsDialog(Component parent) {
        setDialogTitle(Resource.getMessage("text.saveAsDialogTitle"));
        return showSaveDialog(parent);
    }

    /**
     * Checks that a path names a file that can be written: not empty,
     * not a folder, in an existing folder.
     *
     * @param path  file path
     * @return true if the path is fine
     */
    public static boolean validateFilePath(String path) {
        // A null path throws NullPointerException; a blank path is rejected.
        if (path.trim().length() == 0)
            return false;

        // Absolute, so getParentFile() gives the working folder for a bare name like "out.xml"
        // instead of null.
        File theFile = new File(path).getAbsoluteFile();
        if (theFile.isDirectory())
            return false;
        // An existing file must be writable; a new one needs an existing parent folder.
        if (theFile.exists())
            return theFile.canWrite();

        File theFolder = theFile.getParentFile();
        return theFolder != null && theFolder.isDirectory();
    }

    /**
     * Adds an extension to a path that does not end with it.
     *
     * @param path  file path
     * @param ext   extension without the dot, e.g. "xsl"
     * @return the path ending with the extension
     */
    public static String checkExtension(String path, String ext) {
        // Case-insensitive: "a.XSL" with "xsl" stays as it is, "a.xml" becomes "a.xml.xsl".
        if (!path.toLowerCase().endsWith("." + ext.toLowerCase()))
            path = path + "." + ext;
        return path;
    }
}
