package com.ibm.wca.common.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Labelled input field for a file path with a Browse button.
 * Call setLabel and setLabelWidth, then init.
 */
public class FilePathField extends JPanel {
    private String theLabelText = "";
    private int theLabelWidth = 0;
    private JTextField theTextField = new JTextField();
    /**
     * null means the Browse dialog shows all files.
     */
    private String[] theExtensions = null;
    private String theDescription = "";
    /**
     * null means a browsed name is kept as chosen.
     */
    private String theDefaultExtension = null;

    /**
     * Takes effect only if init() runs afterwards; the same holds for setLabelWidth.
     */
    public void setLabel(String label) {
        theLabelText = label;
    }

    public void setLabelWidth(int width) {
        theLabelWidth = width;
    }

    /**
     * Lays out the label, the input field and the Browse button.
     */
    public void init() {
        // 5 pixel gap between the label, the field and the button.
        setLayout(new BorderLayout(5, 0));

        // A width of 80 with a label needing 95 pixels gives 95; the height is the label's own.
        JLabel theLabel = new JLabel(theLabelText);
        // the given width, or more when the label's font needs it
        Dimension theSize = theLabel.getPreferredSize();
        theLabel.setPreferredSize(new Dimension(Math.max(theLabelWidth, theSize.width), theSize.height));

        JButton theBrowseButton = new JButton(Resource.getMessage("button.browse"));
        theBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                browse();
            }
        });

        add(theLabel, BorderLayout.WEST);
        add(theTextField, BorderLayout.CENTER);
        add(theBrowseButton, BorderLayout.EAST);
    }

    /**
     * The listeners go on the inner text field, which gets the keys and focus, not on this panel.
     */
    public void addInputFieldKeyListener(KeyListener l) {
        theTextField.addKeyListener(l);
    }

    public void addInputFieldFocusListener(FocusListener l) {
        theTextField.addFocusListener(l);
    }

    /**
     * Sets the files the Browse dialog shows.
     *
     * @param exts         extensions without the dot
     * @param description  text shown for them
     */
    public void setFileFilter(String[] exts, String description) {
        theExtensions = exts;
        theDescription = description;
    }

    /**
     * Sets the extension added to a browsed file name that lacks it.
     */
    public void setDefaultFileExtension(String ext) {
        theDefaultExtension = ext;
    }

    public JTextField getTextField() {
        return theTextField;
    }

    public String getText() {
        return theTextField.getText();
    }

    public void setText(String text) {
        theTextField.setText(text);
    }

    // lets the user pick a file and puts its path in the field
    private void browse() {
        FileBrowserDialog theChooser = new FileBrowserDialog();
        if (theExtensions != null)
            theChooser.setFileFilter(new MultiFileFilter(theExtensions, theDescription));
        // The dialog starts at the typed path; a relative path is resolved against the working
        // folder.
        if (getText().trim().length() > 0)
            theChooser.setSelectedFile(new File(getText()).getAbsoluteFile());

        // Only an approved choice changes the field; cancel leaves the text as it was.
        if (theChooser.showDialog(this, Resource.getMessage("button.select")) == FileBrowserDialog.APPROVE_OPTION) {
            String thePath = theChooser.getSelectedFile().getAbsolutePath();
            // The extension is added only to browsed names, never to typed ones.
            if (theDefaultExtension != null)
                thePath = FileBrowserDialog.checkExtension(thePath, theDefaultExtension);
            setText(thePath);
        }
    }
}
