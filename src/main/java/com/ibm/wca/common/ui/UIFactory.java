package com.ibm.wca.common.ui;

import com.ibm.wca.common.util.ImageLoader;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Builds common user interface components.
 */
public class UIFactory {

    /**
     * Makes every font of the look and feel bigger.
     *
     * @param increment  points to add to each font size
     */
    public static void setDefaultFontForLookAndFeel(int increment) {
        // The keys are copied first because the loop below puts new values into the same defaults.
        Vector theKeys = new Vector();
        for (Enumeration e = UIManager.getDefaults().keys(); e.hasMoreElements(); )
            theKeys.addElement(e.nextElement());

        for (int i = 0; i < theKeys.size(); i++) {
            Object theValue = UIManager.get(theKeys.elementAt(i));
            if (theValue instanceof Font) {
                Font theFont = (Font)theValue;
                // FontUIResource lets a later look and feel replace the font; e.g. a 12 point font
                // with increment 2 becomes 14 point.
                UIManager.put(theKeys.elementAt(i), new FontUIResource(theFont.deriveFont(theFont.getSize2D() + increment)));
            }
        }
    }

    /**
     * Builds a menu; each item's action command is its text.
     *
     * @param menu      menu to fill, null for a new one
     * @param text      menu text
     * @param mnemonic  menu mnemonic
     * @param items     {text, mnemonic} rows; {"",""} is a separator
     * @param l         listener of the items
     * @return the menu
     */
    public static JMenu createJMenu(JMenu menu, String text, String mnemonic, String[][] items, ActionListener l) {
        if (menu == null)
            menu = new JMenu();
        menu.setText(text);
        if (mnemonic.length() > 0)
            menu.setMnemonic(mnemonic.charAt(0));

        for (int i = 0; i < items.length; i++) {
            // An empty text marks a separator, and the row's mnemonic is then ignored.
            if (items[i][0].length() == 0) {
                menu.addSeparator();
            } else {
                JMenuItem theItem = new JMenuItem(items[i][0]);
                // Only the first character of a mnemonic is used; an empty one sets none.
                if (items[i][1].length() > 0)
                    theItem.setMnemonic(items[i][1].charAt(0));
                // The listener tells items apart by their text, so two items with the same text
                // give the same command.
                theItem.setActionCommand(items[i][0]);
                theItem.addActionListener(l);
                menu.add(theItem);
            }
        }
        return menu;
    }

    /**
     * Builds a tool bar button with its four images.
     *
     * @param button  button to set up, null for a new one
     * @return the button
     */
    public static ImageButton createImageButton(ImageButton button, String text, String iconPath,
        String disabledIconPath, String pressedIconPath, String rolloverIconPath, String toolTip,
        String actionCommand, ActionListener l, StatusPane status) {
        if (button == null)
            button = new ImageButton();
        button.setText(text);
        // A path with no image gives a null icon, which leaves that state without an image.
        button.setIcon(ImageLoader.loadIcon(iconPath));
        button.setDisabledIcon(ImageLoader.loadIcon(disabledIconPath));
        button.setPressedIcon(ImageLoader.loadIcon(pressedIconPath));
        button.setRolloverIcon(ImageLoader.loadIcon(rolloverIconPath));
        button.setToolTipText(toolTip);
        button.setActionCommand(actionCommand);
        // Each call adds l, so setting up the same button twice registers the listener twice.
        button.addActionListener(l);
        return button;
    }
}
