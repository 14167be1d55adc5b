package com.ibm.wca.common.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the messages of one resource bundle. A key that is not in the
 * bundle is returned as its own message.
 */
public class ResourceManager {
    private String theBundleName;
    /**
     * The default locale at construction; setLocale changes it.
     */
    private Locale theLocale = Locale.getDefault();
    private ResourceBundle theBundle = null;
    private ResourceBundle theDefaultBundle = null;

    /**
     * Constructor for ResourceManager.
     *
     * @param bundleName  base name of the resource bundle
     */
    public ResourceManager(String bundleName) {
        theBundleName = bundleName;
        loadBundle();
    }

    // loads the bundle for the current locale, none if it cannot be found
    private void loadBundle() {
        try {
            // With no bundle at all, every key is returned as itself.
            theBundle = ResourceBundle.getBundle(theBundleName, theLocale);
        } catch (MissingResourceException e) {
            e.printStackTrace();
            theBundle = null;
        }
    }

    // the message of the key in the bundle, null if it has none
    private String lookup(ResourceBundle bundle, String key) {
        // containsKey avoids the MissingResourceException that getString throws for an absent key.
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return null;
    }

    /**
     * Returns the message of a key, the key itself if it has none.
     *
     * @param key  message key
     * @return message
     */
    public String getMessage(String key) {
        // Current bundle first, then the defaults kept by storeDefaults, then the key itself.
        String message = lookup(theBundle, key);
        if (message == null) {
            message = lookup(theDefaultBundle, key);
        }
        return (message != null) ? message : key;
    }

    /**
     * Returns the message of a key formatted with the parameters.
     *
     * @param key     message key
     * @param params  parameters {0}, {1} ... of the message
     * @return formatted message
     */
    public String getMessage(String key, Object[] params) {
        return formatMessage(key, params);
    }

    /**
     * Returns the message of a key formatted with the parameters.
     *
     * @param key     message key
     * @param params  parameters {0}, {1} ... of the message
     * @return formatted message
     */
    public String formatMessage(String key, Object[] params) {
        // A missing key becomes the pattern itself, e.g. "x {0}" with {"a"} gives "x a"; a single
        // quote starts a quoted part, as MessageFormat defines.
        MessageFormat format = new MessageFormat(getMessage(key), theLocale);
        return format.format(params);
    }

    /**
     * Sets the locale and reloads the bundle for it.
     *
     * @param locale  locale
     */
    public void setLocale(Locale locale) {
        theLocale = locale;
        loadBundle();
    }

    /**
     * Keeps the current bundle as defaults for keys that a bundle
     * loaded later for another locale does not hold.
     */
    public void storeDefaults() {
        // Call before setLocale; the defaults are whatever bundle is loaded at that moment, none
        // if it failed to load.
        theDefaultBundle = theBundle;
    }
}
