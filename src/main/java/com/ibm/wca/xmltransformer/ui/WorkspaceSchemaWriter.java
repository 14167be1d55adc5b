package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.util.UnicodeWriter;
import com.ibm.wca.common.xml.XMLStringUtilities;

import java.util.Vector;

/**
 * Writes the workspaces to the workspace file, one element per workspace.
 */
public class WorkspaceSchemaWriter
{
	// attribute of the root holding the index of the last used workspace
	public static final String RECENT_ATTRIBUTE = "recent";

	private String theFileName = null;

	public WorkspaceSchemaWriter(String fileName)
	{
		theFileName = fileName;
	}

	//
	//	write the workspaces and the index of the last used one;
	//	no whitespace between the elements, FramePanel.parseDocument
	//	takes every child of the root for a workspace
	//
	public void write(Vector workspaces, int recentIndex)
	{
		UnicodeWriter writer = new UnicodeWriter();
		writer.openWriter(theFileName, "");
		writer.writeXMLHeader();
		// recentIndex is written as given, -1 included; WorkspacePanel.initializeList takes an
		// out-of-range index as 0.
		writer.write("<Workspaces " + RECENT_ATTRIBUTE + "=\"" + recentIndex + "\">");

		for(int i = 0; i < workspaces.size(); i++)
		{
			WorkspaceData data = (WorkspaceData)workspaces.elementAt(i);
			// The id is the position in the vector, so ids run from 0 to n - 1 again on each
			// write.
			writer.write("<Workspace id=\"" + i + "\""
				+ " Name=\"" + XMLStringUtilities.normalize(data.getName()) + "\""
				+ " Description=\"" + XMLStringUtilities.normalize(data.getDescription()) + "\""
				+ " Source=\"" + XMLStringUtilities.normalize(data.getSourceFileName()) + "\""
				+ " Target=\"" + XMLStringUtilities.normalize(data.getTargetFileName()) + "\""
				+ " Rule=\"" + XMLStringUtilities.normalize(data.getRuleFileName()) + "\"/>");
		}

		// Only the closing tag ends with a line break.
		writer.write("</Workspaces>\r\n");
		writer.closeWriter();
	}
}
