package com.ibm.wca.common.util;

import java.awt.FontMetrics;

/**
 * Finds the width of the widest of some strings, e.g. to align labels.
 */
public class StringWidthCalculator {
    private FontMetrics theFontMetrics;
    /**
     * Starts at 0, so getMaxWidth() is 0 until a string is measured.
     */
    private int theMaxWidth = 0;

    /**
     * Constructor for StringWidthCalculator.
     *
     * @param fontMetrics  metrics of the font the strings are shown in
     */
    public StringWidthCalculator(FontMetrics fontMetrics) {
        theFontMetrics = fontMetrics;
    }

    /**
     * Measures a string.
     *
     * @param s  string
     */
    public void considerString(String s) {
        // Width in pixels in the given font; "" gives 0.
        int width = theFontMetrics.stringWidth(s);
        if (width > theMaxWidth) {
            theMaxWidth = width;
        }
    }

    /**
     * Returns the width of the widest string measured so far.
     */
    public int getMaxWidth() {
        return theMaxWidth;
    }

    /**
     * Returns the width of an em space (the letter M) in the font.
     */
    public int getEmSpaceWidth() {
        return theFontMetrics.charWidth('M');
    }
}
