/*
 * Holds the mapping for one element: its name, a map of string parameters and an Expression.
 * getXSLRule passes the parameters plus the name to XSLRuleGenerator as an "Element" rule.
 */
package com.ibm.wca.xmltransformer.rule;

import java.util.AbstractMap;
import java.util.HashMap;

/**
 *
 * This class is used store all the info of the element level info.
 * 
 *
 */
public class ElementMappingNode implements MappingNode
{
  private String    theNodeName;
  private Expression            theExpression;
  private AbstractMap           theParameterMap;

  /**
   * Constructor for ElementMappingNode.
   */
  public ElementMappingNode()
  {
    super();

    theParameterMap = new HashMap();
    theExpression   = new Expression();
  }

  public int getMappingNodeType()
  {
    return MappingNode.ELEMENT_MAPPING_NODE;
  }
  
  public void setParamValue(String theKey, String theValue)
  {
    theParameterMap.put(theKey, theValue);
  }

  public String getNodeName()
  {
    return theNodeName;
  }

  public void setNodeName(String theName)
  {
    theNodeName = theName;
  }

  public Expression getExpression()
  {
    return theExpression;
  }

  public String getXSLRule()
  {
    // The parameters are copied so that "::name" is never stored in theParameterMap. Unlike the
    // attribute node, the expression is not put into this map.
    HashMap theExtraParameters = new HashMap(theParameterMap);
    theExtraParameters.put("::name", getNodeName());
    return XSLRuleGenerator.createXSLRule("Element", theExtraParameters);
  }

}
