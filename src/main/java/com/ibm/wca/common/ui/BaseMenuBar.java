package com.ibm.wca.common.ui;

import com.ibm.wca.common.util.ImageLoader;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * Menu bar that carries the product signature at its right.
 */
public class BaseMenuBar extends JMenuBar {
    /**
     * The glue pushes the signature to the right end; menus are inserted in front of it.
     */
    private Component theGlue = Box.createHorizontalGlue();
    private JLabel theSignature = new JLabel(ImageLoader.loadIcon(ImageResource.getName("menu.signature")));
    private boolean theShowSignatureOnly = false;

    public BaseMenuBar() {
        add(theGlue);
        add(theSignature);
    }

    /**
     * Adds a menu in front of the signature.
     */
    public JMenu add(JMenu menu) {
        // Inserting at the glue's index keeps the menus left of the glue and signature. A menu
        // added while only the signature shows is hidden at once.
        add(menu, getComponentIndex(theGlue));
        menu.setVisible(!theShowSignatureOnly);
        return menu;
    }

    /**
     * Shows only the signature, or the menus too.
     *
     * @param flag  true to hide the menus
     */
    public void setShowSignatureOnly(boolean flag) {
        theShowSignatureOnly = flag;
        for (int i = 0; i < getComponentCount(); i++) {
            Component theComponent = getComponent(i);
            // The glue and the signature always stay visible.
            if (theComponent != theGlue && theComponent != theSignature)
                theComponent.setVisible(!flag);
        }
    }
}
