/*
 * Answers questions about one XSLTTemplate from its attributes and the child list taken at
 * construction. getComment reads the first direct comment child, and getPriority falls back to
 * 0.5. hasCondition and hasApplyTemplate search all descendant elements by exact tag name through
 * findElementTag.
 */
package com.ibm.wca.common.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XSLTTemplateVisitor {

	private XSLTTemplate template = null;

	private NodeList childNodes = null;

	private int childIndex = 0;

	public XSLTTemplateVisitor(XSLTTemplate template) {
		this.template = template;
		this.childNodes = template.getChildNodes();
	}

	public String getComment() {
		Node result = null;
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);
			if (node.getNodeType() == Node.COMMENT_NODE) {
				result = node;
				break;
			}
		}
		// Returns an empty string rather than null when there is no direct comment child.
		return result != null ? result.getNodeValue() : "";
	}

	public String getPriority() {
		String result = template.getAttribute("priority");
		// Both a missing and an empty priority attribute give 0.5.
		if (!(result != null && !result.equals("")))
			result = "0.5";
		return result;
	}

	public String getResult() {
		return "";
	}

	public boolean hasConflict() {
		boolean result = false;
		for (int i = 0; !result && i < childNodes.getLength(); i++) {
			childNodes.item(i);
		}
		return result;
	}

	public boolean hasCondition() {
		return findElementTag(childNodes, "xsl:if")
				|| findElementTag(childNodes, "xsl:choose");
	}

	public boolean hasApplyTemplate() {
		return findElementTag(childNodes, "xsl:apply-templates");
	}

	protected boolean findElementTag(NodeList nodeList, String tagName) {
		boolean result = false;
		int i = 0;
		while (!result && i < nodeList.getLength()) {
			Node node = nodeList.item(i++);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				// Tags are compared exactly, so elements written with a prefix other than xsl:
				// never match.
				if (((Element) node).getTagName().compareTo(tagName) == 0)
					result = true;
				else
					result = result
							|| findElementTag(node.getChildNodes(), tagName);
			}
		}
		return result;
	}

}
