/*
 * Escapes text for XML output in one pass, copying each input character into a buffer or replacing
 * it with its entity or character reference.
 */
package com.ibm.wca.common.xml;

public class XMLStringUtilities {

    /**
     * Normalizes the given string for inclusion in an XML attribute or tag.
     * <p>
     * Replaces the & < > ' " characters with entity references and
     * LF's and CR's with character references.
     */

    public static String normalize(String value) {
        StringBuffer tempString = new StringBuffer();
        char ch;

        // A null value counts as empty, so the result is an empty string rather than an exception.
        int length = value != null ? value.length() : 0;
        for (int i = 0; i < length; ++i) {
            ch = value.charAt(i);
            switch (ch) {
                case '<': {
                    tempString.append("&lt;");
                    break;
                }
                case '>': {
                    tempString.append("&gt;");
                    break;
                }
                case '&': {
                    tempString.append("&amp;");
                    break;
                }
                case '"': {
                    tempString.append("&quot;");
                    break;
                }
                case '\'': {
                    tempString.append("&apos;");
                    break;
                }
                case (char) 0x0A:
                case (char) 0x0D: {
                    // The code is written in decimal, so a line feed becomes &#10; and a carriage
                    // return &#13;, which keeps them from being turned into spaces when an
                    // attribute value is read back.
                    tempString.append("&#");
                    tempString.append(Integer.toString((int) ch));
                    tempString.append(';');
                    break;
                }
                default: {
                    tempString.append(ch);
                }
            }
        }

        return tempString.toString();
    }
}
