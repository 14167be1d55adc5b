/*
 * Holds one workspace's name, description and source, target and rule file names;
 * WorkspaceSchemaWriter writes each as an attribute, and the combo box lists the workspace by its
 * name.
 */
package com.ibm.wca.xmltransformer.ui;

/**
 * The name, description and file names of one workspace.
 */
public class WorkspaceData
{
	/**
	 * The strings start empty rather than null, so the writer and toString have text before any
	 * setter runs.
	 */
	private String theName = "";
	private String theDescription = "";
	private String theSourceFileName = "";
	private String theTargetFileName = "";
	private String theRuleFileName = "";
	/**
	 * The ID starts at -1 and can only be set; no getter here reads it back.
	 */
	private int theID = -1;

	public String getName()
	{
		return theName;
	}

	public void setName(String name)
	{
		theName = name;
	}

	public String getDescription()
	{
		return theDescription;
	}

	public void setDescription(String description)
	{
		theDescription = description;
	}

	public String getSourceFileName()
	{
		return theSourceFileName;
	}

	public void setSourceFileName(String fileName)
	{
		theSourceFileName = fileName;
	}

	public String getTargetFileName()
	{
		return theTargetFileName;
	}

	public void setTargetFileName(String fileName)
	{
		theTargetFileName = fileName;
	}

	public String getRuleFileName()
	{
		return theRuleFileName;
	}

	public void setRuleFileName(String fileName)
	{
		theRuleFileName = fileName;
	}

	public void setID(int id)
	{
		theID = id;
	}

	//
	//	the combo box shows a workspace by its name
	//
	public String toString()
	{
		return theName;
	}

	/**
	 * Empties the five strings but leaves the ID unchanged.
	 */
	public void cleanUp()
	{
		theName = "";
		theDescription = "";
		theSourceFileName = "";
		theTargetFileName = "";
		theRuleFileName = "";
	}
}
