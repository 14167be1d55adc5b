package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.xmltransformer.rule.MappingNode;

import java.io.Serializable;

/**
 * Wraps a MappingNode together with a display name.
 */
public class RuleNode implements Serializable {
	/**
	 * Display text only; the mapping itself lives in node.
	 */
	private String name;  // for display
	/**
	 * Serializing a RuleNode fails unless this node is null or itself serializable.
	 */
	private MappingNode node;	
public RuleNode(java.lang.String newName, MappingNode theNode) {
	this.name = newName;
	this.node = theNode;
}
/**
 * @return java.lang.String
 */
public String getName() {
	return name;
}
/**
 * @return com.ibm.wca.xmltransformer.rule.MappingNode
 */
public MappingNode getNode() {
	return node;
}
}
