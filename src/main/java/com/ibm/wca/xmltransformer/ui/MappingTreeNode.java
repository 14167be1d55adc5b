package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.xmltransformer.rule.AttributeMappingNode;
import com.ibm.wca.xmltransformer.rule.ElementMappingNode;
import com.ibm.wca.xmltransformer.rule.Expression;
import com.ibm.wca.xmltransformer.rule.MappingNode;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A row of the rule spread sheet: holds a template, element or attribute
 * mapping node. The tree shows its name.
 */
public class MappingTreeNode extends DefaultMutableTreeNode
{
	/**
	 * null only for the root; getName, getType, getValue and getBody need a node built with a
	 * mapping node.
	 */
	private MappingNode theNode = null;

	// the root: holds no mapping node
	public MappingTreeNode()
	{
		super();
	}

	public MappingTreeNode(MappingNode node, boolean allowsChildren)
	{
		// The label is the name when the node is built.
		super(node.getNodeName(), allowsChildren);
		theNode = node;
	}

	public MappingNode getNode()
	{
		return theNode;
	}

	public String getName()
	{
		return theNode.getNodeName();
	}

	// template, element or attribute
	public String getType()
	{
		String type = null;
		switch (theNode.getMappingNodeType())
		{
			case MappingNode.TEMPLATE_MAPPING_NODE : type = Resource.getMessage("text.template"); break;
			case MappingNode.ELEMENT_MAPPING_NODE : type = Resource.getMessage("text.element"); break;
			case MappingNode.ATTRIBUTE_MAPPING_NODE : type = Resource.getMessage("text.attribute"); break;
		}
		// null for any other mapping node type.
		return type;
	}

	// the XSL of the node's expression; "" when it has none
	public String getValue()
	{
		Expression expression = null;
		if (theNode instanceof ElementMappingNode) {
			expression = ((ElementMappingNode) theNode).getExpression();
		}
		else if (theNode instanceof AttributeMappingNode) {
			expression = ((AttributeMappingNode) theNode).getExpression();
		}
		// An expression that is not initialized counts as none.
		if (expression != null && expression.isExpressionInitialized()) {
			return expression.getXSLRule();
		}
		return "";
	}

	// the XSL rule of the node
	public String getBody()
	{
		return theNode.getXSLRule();
	}
}
