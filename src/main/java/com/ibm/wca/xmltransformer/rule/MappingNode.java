/*
 * Shared contract for mapping nodes: a kind code from the constants below, a name, and XSL rule
 * text.
 */
package com.ibm.wca.xmltransformer.rule;

public interface MappingNode
{
  public int TEMPLATE_MAPPING_NODE = 0;
  public int ELEMENT_MAPPING_NODE = 1;
  public int ATTRIBUTE_MAPPING_NODE = 2;

  int     getMappingNodeType();
  String  getNodeName();
  void    setNodeName(String theName);
  String  getXSLRule();
}
