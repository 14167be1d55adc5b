/*
 * Holds the mapping for one attribute: its name, a map of string parameters and an Expression that
 * produces its value. getXSLRule combines all three into one parameter map and asks
 * XSLRuleGenerator for an "Attribute" rule. Callers fill it through setNodeName, setParamValue and
 * the Expression returned by getExpression.
 */
package com.ibm.wca.xmltransformer.rule;

import java.util.AbstractMap;
import java.util.HashMap;

/**
 *
 * This class is used store all the attribute level information.
 * 
 *
 */
public class AttributeMappingNode implements MappingNode
{
  private String            theNodeName;
  private AbstractMap       theParameterMap;
  private Expression        theExpression;


  /**
   * Constructor for AttributeMappingNode.
   */
  public AttributeMappingNode()
  {
    super();

    theParameterMap = new HashMap();
    theExpression   = new Expression();
  }

  public int getMappingNodeType()
  {
    return MappingNode.ATTRIBUTE_MAPPING_NODE;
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
    // Working on a copy keeps the "::" keys out of theParameterMap, so repeated calls never pile
    // up entries; a caller key spelled "::name" or "::expressionString" is replaced in the copy.
    HashMap theExtraParameters = new HashMap(theParameterMap);
    theExtraParameters.put("::name", getNodeName());
    // The expression is rendered first and its rule text goes in as a plain string value.
    theExtraParameters.put("::expressionString", theExpression.getXSLRule());
    return XSLRuleGenerator.createXSLRule("Attribute", theExtraParameters);
  }
}
