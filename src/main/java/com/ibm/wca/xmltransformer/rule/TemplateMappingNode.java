/*
 * Holds the mapping for one template: its name and a map of string parameters, rendered through
 * XSLRuleGenerator as a "Template" rule.
 */
package com.ibm.wca.xmltransformer.rule;

import java.util.AbstractMap;
import java.util.HashMap;

/**
 *
 * Class to store all the Template Level Info. 
 * 
 *
 */
public class TemplateMappingNode implements MappingNode
{
  private String    theNodeName;
  private AbstractMap  theParameterMap;

  /**
   * Constructor for TemplateMappingNode.
   */
  public TemplateMappingNode()
  {
    super();
    
    theParameterMap = new HashMap();
  }

  public int getMappingNodeType()
  {
    return MappingNode.TEMPLATE_MAPPING_NODE;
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
  
   public String getXSLRule()
   {
     // The parameters are copied so that "::name" is never stored in theParameterMap. A caller key
     // "::name" is replaced in the copy.
     HashMap theExtraParameters = new HashMap(theParameterMap);
     theExtraParameters.put("::name", getNodeName());
     return XSLRuleGenerator.createXSLRule("Template", theExtraParameters);
   }

}
