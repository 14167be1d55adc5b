package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.util.ResourceManager;

import java.util.Locale;

/**
 * Class to get messages from resource bundle
 */
public class Resource {
	/**
	 * A single static manager serves every caller, so a locale change here applies to all later
	 * lookups in this package.
	 */
	private final static ResourceManager resourceManager = new ResourceManager("com.ibm.wca.xmltransformer.ui.xmltrans");
	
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
		return resourceManager.getMessage(messageId, parm);
	}
	
	/**
	 * Return formatted message with parameter.
	 *
	 * @param	messageId	message id
	 * @param	parm		array of messages as parameters
	 * @return	formatted message
	 */	
	public static String getFormattedMessage(String messageId, Object[] parm) {
		return resourceManager.formatMessage(messageId, parm);
	}
	
	/**
	 * Set locale.
	 *
	 * @param	locale		locale
	 */	
	public static void setLocale(Locale locale) {
		// Affects every later getMessage and getFormattedMessage call, since the manager is
		// shared.
		resourceManager.setLocale(locale);
	}
	
	/**
	 * Store the resource manager defaults.
	 */	
	public static void storeDefaults() {
		resourceManager.storeDefaults();
	}
}
