/*
 * Holds one expression: the ID of its rule type and the parameter values for that type.
 * XSLRuleGenerator turns the ID and the parameters into rule text.
 */
package com.ibm.wca.xmltransformer.rule;

import java.util.AbstractMap;
import java.util.HashMap;

/**
 * This class has all the expression related info.
 *
 */

public class Expression
{
  private AbstractMap theParameterMap;
   private String theExpressionID;
   private boolean theExpressionInitialized;

  /**
   * Package-private, so only classes in this package, such as the mapping nodes, create
   * expressions.
   */
  Expression()
  {
    theParameterMap           = new HashMap();
    theExpressionInitialized  = false;
  }

  /**
   * Switching to a different ID drops the parameters, because they belonged to the old type.
   * Setting the same ID again keeps them. On the first call the ID is still null, so parameters
   * set before it are kept.
   */
  public void setExpressionID(String theID)
  {
    if(theExpressionID != null )
    {
      if( !theExpressionID.equals(theID))
      {
        theParameterMap.clear();
      }
    }
    theExpressionID = theID;
    theExpressionInitialized = true;

  }
  public String getExpressionID()
  {
    return theExpressionID;
  }

  public void setParamValue(String theKey, String theValue)
  {
    theParameterMap.put(theKey, theValue);
  }

  public String getXSLRule()
  {
    return XSLRuleGenerator.createXSLRule(getExpressionID(), getParameters());
  }

  public AbstractMap getParameters()
  {
    return theParameterMap;
  }

  public boolean isExpressionInitialized()
  {
    return theExpressionInitialized;
  }
  
  /**
   * MapWriter writes an element's own Value block only when this is true and
   * isExpressionInitialized is also true.
   */
  public boolean isParameterValueAssigned()
  {
    return !theParameterMap.isEmpty();
  }
}
