/*
 * Describes a rule template: its ID, name, description, visibility flag, one RuleBody of two text
 * pieces and named Parameters with type, default value and description. Parameters are kept in a
 * map sorted by name. The inner classes are created through a RuleTemplate instance.
 */
package com.ibm.wca.xmltransformer.rule;

import java.util.AbstractMap;
import java.util.TreeMap;

/**
 * This class has all te rule Template Related Info.
 * 
 *
 */
public class RuleTemplate
{
  private String theID;
  private String theName;
  private String theDescription;
  private boolean theVisibility;
  private RuleBody theRuleBody;
  /**
   * A TreeMap, so getParameters iterates in ascending parameter-name order.
   */
  private AbstractMap theParameters;
  
  /**
   * Constructor for RuleTemplate.
   */
  RuleTemplate()
  {
    super();
    theRuleBody = new RuleBody();
    theParameters = new TreeMap();
    
    theVisibility = false; // default
  }
  
  public void setID(String theID)
  {
    this.theID = theID;
  }
  public String getID()
  {
    return theID;
  }
  
  public void setName(String theName)
  {
    this.theName = theName;
  }
  public String getName()
  {
    return theName;
  }
  
  public void setDescription(String theDescription)
  {
    this.theDescription = theDescription;
  }
  public String getDescription()
  {
    return theDescription;
  }
  
  public void setVisibility(boolean theVisibility)
  {
    this.theVisibility = theVisibility;
  }
  
  /**
   * Case-insensitive: "TRUE" or "True" set true, and any other text sets false. The argument must
   * not be null because toLowerCase is called on it.
   */
  public void setVisibility(String theVisibility)
  {
    if ( "true".equals(theVisibility.toLowerCase()) )
    {
      this.theVisibility = true;
    } else 
    {
      this.theVisibility = false; // default to false
    }
  }

  
  public boolean getVisibility()
  {
    return theVisibility;
  }
  
  /**
   * Replaces the body created by the constructor. Passing null leaves getRuleBody returning null.
   */
  public void setRuleBody(RuleBody theRuleBody)
  {
    this.theRuleBody = theRuleBody;
  }
  public RuleBody getRuleBody()
  {
    return theRuleBody;
  }
  
  /**
   * Keyed by the name at the time of the call. Adding a second parameter with the same name
   * replaces the first, and renaming a parameter afterwards does not re-key it. The name must not
   * be null, because TreeMap rejects null keys under natural ordering.
   */
  public void addParameter(Parameter theParameter)
  {
    theParameters.put(theParameter.getName(), theParameter );
  }
  
  public Parameter getParameter(String theParameterName)
  {
    // Returns null when no parameter has that name.
    return (Parameter)theParameters.get(theParameterName);
  }
  
  public AbstractMap getParameters()
  {
    return theParameters;
  }
  
  /**
   * An inner class, so each instance is created through a RuleTemplate instance. All fields start
   * null.
   */
  public class Parameter
  { 
    private String theName;
    private String theType;
    private String theDefaultValue;
    private String theDescription;
    
    public void setName(String theName)
    {
      this.theName = theName;
    }
    public String getName()
    {
      return theName;
    }
    
    public void setType(String theType)
    {
      this.theType = theType;
    }
    public String getType()
    {
      return theType;
    }
    
    public void setDefaultValue(String theDefaultValue)
    {
      this.theDefaultValue = theDefaultValue;
    }
    public String getDefaultValue()
    {
      return theDefaultValue;
    }
    
    public void setDescription(String theDescription)
    {
      this.theDescription = theDescription;
    }
    public String getDescription()
    {
      return theDescription;
    }
  }
  
  /**
   * Holds the two text pieces of a template's rule. Both start null until set.
   */
  public class RuleBody
  {
    private String theRuleText;
    private String theRuleEndText;
    
    public void setRuleText(String theRuleText)
    {
      this.theRuleText = theRuleText;
    }
    public String getRuleText()
    {
      return theRuleText;
    }
    
    public void setRuleEndText(String theRuleEndText)
    {
      this.theRuleEndText = theRuleEndText;
    }
    public String getRuleEndText()
    {
      return theRuleEndText;
    }
  }
}
