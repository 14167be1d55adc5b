package com.ibm.wca.common.ui;

import javax.swing.JButton;

/**
 * Tool bar button showing an image; built by UIFactory.createImageButton.
 */
public class ImageButton extends JButton {

    public ImageButton() {
        // No focus ring is drawn over the image; rollover turns on the rollover icon.
        setFocusPainted(false);
        setRolloverEnabled(true);
    }
}
