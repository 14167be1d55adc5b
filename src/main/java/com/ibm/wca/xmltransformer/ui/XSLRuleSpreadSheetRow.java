/*
 * Holds one spreadsheet row's data: a node object, which starts null, and type, name, value and
 * body strings, which start empty, each read and replaced through a get and set pair.
 */
package com.ibm.wca.xmltransformer.ui;

public class XSLRuleSpreadSheetRow
{
	private Object theNode = null;
	private String theType = "";
	private String theName = "";
	private String theValue = "";
	private String theBody = "";
	
	public Object getNode() {
		return theNode;
	}
	
	public void setNode(Object aNode) {
		theNode = aNode;
	}
	
	public String getType() {
		return theType;
	}

	public void setType(String aType) {
		theType = aType;
	}

	public String getName() {
		return theName;
	}

	public void setName(String aName) {
		theName = aName;;
	}

	public String getValue() {
		return theValue;
	}

	public void setValue(String aValue) {
		theValue = aValue;;
	}

	public String getBody() {
		return theBody;
	}

	public void setBody(String aBody) {
		theBody = aBody;;
	}
}
