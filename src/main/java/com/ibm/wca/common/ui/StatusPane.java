package com.ibm.wca.common.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status bar at the bottom of the main window.
 */
public class StatusPane extends JPanel {
    private JLabel theStatusLabel = new JLabel();

    public StatusPane() {
        setLayout(new BorderLayout());
        // The bevel draws the sunken edge; the empty border keeps the text 4 pixels from the
        // sides.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
            BorderFactory.createEmptyBorder(1, 4, 1, 4)));
        add(theStatusLabel, BorderLayout.CENTER);
        // A new status bar shows the ready text.
        setStatusReady();
    }

    /**
     * Shows the ready text.
     */
    public void setStatusReady() {
        setStatusString(Resource.getMessage("text.ready"));
    }

    /**
     * Shows a text.
     *
     * @param aString  text to show
     */
    public void setStatusString(String aString) {
        theStatusLabel.setText(aString);
    }
}
