package com.ibm.wca.xmltransformer.rule;

import com.ibm.wca.common.util.ResourceManager;

import java.util.Locale;

/**
 * This class provides access to the messages in the resource
 *
 */
public class Resource
{
  /**
   * A single static manager serves every caller. A setLocale call therefore changes the messages
   * returned everywhere.
   */
  private static final ResourceManager resourceManager = new ResourceManager("com.ibm.wca.xmltransformer.rule.rulemap");

  /**
   * Gets a resource message.
   * @param key Key of the message
   * @return Message
   */
  public static String getMessage(String key)
  {
    return resourceManager.getMessage(key);
  }

  /**
   * Gets a resource message containing substitution parameters.
   * @param key Key of the message
   * @param params Parameters
   * @return Message
   */
  public static String getMessage(String key, Object[] params)
  {
    return resourceManager.getMessage(key, params);
  }

  /**
   * Returns a formatted resource message.
   * @param key Key of the message
   * @param params Parameters
   * @return formatted Message
   */
  public static String getFormattedMessage(String key, Object[] params)
  {
    return resourceManager.formatMessage(key, params);
  }

  /**
   * Sets the locale.
   */
  public static void setLocale(Locale locale)
  {
    // Affects all later getMessage calls in every thread, not just the caller's.
    resourceManager.setLocale(locale);
  }
  
  /**
   * Stores the default resource bundle.
   */
  public static void storeDefaults()
  {
    resourceManager.storeDefaults();
  }
  
 
}
