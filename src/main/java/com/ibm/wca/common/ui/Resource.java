package com.ibm.wca.common.ui;

import com.ibm.wca.common.util.ResourceManager;

/**
 * Class to get the common user interface messages from resource bundle
 */
public class Resource {
    /**
     * Bundle of the common UI texts, loaded once for the default locale.
     */
    private final static ResourceManager resourceManager = new ResourceManager("com.ibm.wca.common.ui.common");

    /**
     * Return message from resource.
     *
     * @param	messageId	message id
     * @return	message
     */
    public static String getMessage(String messageId) {
        return resourceManager.getMessage(messageId);
    }

    /**
     * Return formatted message with parameter.
     *
     * @param	messageId	message id
     * @param	parm		array of messages as parameters
     * @return	formatted message
     */
    public static String getMessage(String messageId, Object[] parm) {
        // parm fills {0}, {1} ... of the message; a missing key is formatted as the key itself.
        return resourceManager.getMessage(messageId, parm);
    }
}
