package com.ibm.wca.xmltransformer.ui;

import org.w3c.dom.Document;

/**
 * The parsed workspace file; WorkspacePanel.loadFile fills it.
 */
public class WorkspaceDocument
{
	private Document theDoc = null;

	//
	//	the document, null when no workspace file was read
	//
	public Document getDoc()
	{
		return theDoc;
	}

	public void setDoc(Document doc)
	{
		// null clears it, as WorkspacePanel.loadFile does when parsing fails.
		theDoc = doc;
	}
}
