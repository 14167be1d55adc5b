/*
 * Manages a dialog panel for picking, editing, saving and removing transform workspaces, each a
 * name, description and source, target and rule file path, stored together in XMLTransformWP.xml.
 * On construction the file is read through WorkspacePanel.loadFile and each child of the root
 * element becomes a WorkspaceData in a vector whose positions match the combo box entries. The
 * combo position equal to indexOfNew stands for an unsaved new workspace. Switching entries first
 * copies the panel fields back into the previously shown entry, then shows the chosen one. OK,
 * Save and Remove rewrite the whole vector to the file, and OK and Cancel tear the panel down
 * before closing the parent.
 */
package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.FileBrowserDialog;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Listens to its own buttons and to the workspace combo box, so one actionPerformed dispatches
 * both kinds of events by action command.
 */
public class FramePanel extends JPanel implements ActionListener
{
	private OpenWorkspaceDialog theParent = null;
	private WorkspaceData theOrigWorkspace = null;
	private WorkspacePanel theWorkspacePanel = null;
	private SchemaPanel theSchemaPanel = null;
		
	private JPanel theButtonPanel = null;
	private Vector theWorkspaceVector = null;
	
	private JButton theOkayButton			= null;
	private JButton theRemoveButton 			= null;
	private JButton theSaveButton 			= null;
	private JButton theCancelButton		= null;
	
	/**
	 * A relative name, so java.io.File resolves it against the process working directory for both
	 * reading and writing.
	 */
	private static final String theWSFilename = "XMLTransformWP.xml";
	
	/*
	 * indexOfNew represents the next index new data can be added to
	 * index represents the position in the XML dom that a data object was
	 * oldIndex represents the old index value
	 */
	int indexOfNew = 0;
	/**
	 * Set during parsing to the child position of the last element that had an id attribute, and
	 * used as the insert position in the vector.
	 */
	int index = -1;
	/**
	 * Combo position whose data the panels currently show; -1 until the first selection change,
	 * which updateWorkspaceVector ignores because it is out of range.
	 */
	int oldIndex = -1;
	
	//
	//	constructor
	//
	public FramePanel(OpenWorkspaceDialog parent, WorkspaceData data)
	{
		theParent = parent;
		theOrigWorkspace = data;
		// Builds the panels and loads the workspace file right away, so a failed load closes the
		// parent while this constructor is still running.
		initialize();
	}
	
	/**
	 * This method initializes this
	 */
	//
	// Initializes the dialog
	//
	public void initialize() 
	{
		try
		{		
			setLayout(new BorderLayout(5,5));
			theWorkspaceVector = new Vector();
			
			theWorkspacePanel = new WorkspacePanel();
			theSchemaPanel = new SchemaPanel();
			
			add(theWorkspacePanel,BorderLayout.NORTH);
			add(theSchemaPanel, BorderLayout.CENTER);
			add(setupButtonPanel(), BorderLayout.SOUTH);
			
			// Registered before populatePanels so that filling the combo box in initializeList can
			// already reach actionPerformed.
			theWorkspacePanel.addWorkspaceActionListener(this);
			populatePanels();
		} 
		catch (java.lang.Exception e) 
		{
			e.printStackTrace();
		}
	}
	

	/**
	 * Adds an outside listener to all four buttons, including Save, which is wired up even though
	 * it is never placed on the panel.
	 */
	public void addButtonsListener(ActionListener listener)
	{
		theOkayButton.addActionListener(listener);
		theSaveButton.addActionListener(listener);
		theRemoveButton.addActionListener(listener);
		theCancelButton.addActionListener(listener);
	}

	
	/**
	 * This method initializes theButtonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	//
	// Creates the OK, Save, Remove and Cancel buttons; only OK, Remove
	// and Cancel are put on the panel
	//
	private JPanel setupButtonPanel() {
		try
		{
			if (theButtonPanel == null) {
				theButtonPanel = new JPanel(new FlowLayout());
			}
			theButtonPanel.setName("theButtonPanel");
			
			theOkayButton = new JButton();
			theOkayButton.setName("theOkayButton");
			theOkayButton.setText(Resource.getMessage("button.open"));
			theOkayButton.setToolTipText(Resource.getMessage("button.tip.openWorkspace"));
			theOkayButton.setActionCommand("OK_BUTTON_ACTION_COMMAND");
			
			theSaveButton = new JButton();
			theSaveButton.setName("theSaveButton");
			theSaveButton.setText(Resource.getMessage("button.save"));
			theSaveButton.setToolTipText(Resource.getMessage("button.tip.saveWorkspace"));
			theSaveButton.setActionCommand("SAVE_BUTTON_ACTION_COMMAND");
			
			theRemoveButton = new JButton();
			theRemoveButton.setName("theRemoveButton");
			theRemoveButton.setText(Resource.getMessage("button.remove"));
			theRemoveButton.setToolTipText(Resource.getMessage("button.tip.removeWorkspace"));
			theRemoveButton.setActionCommand("REMOVE_BUTTON_ACTION_COMMAND");
			
			theCancelButton = new JButton();
			theCancelButton.setName("theCancelButton");
			theCancelButton.setText(Resource.getMessage("button.cancel"));
			theCancelButton.setToolTipText(Resource.getMessage("button.tip.cancelWorkspace"));
			theCancelButton.setActionCommand("CANCEL_BUTTON_ACTION_COMMAND");
			
			theButtonPanel.add(theOkayButton);
			theButtonPanel.add(theRemoveButton);
			theButtonPanel.add(theCancelButton);
			
			theOkayButton.addActionListener(this);
			theSaveButton.addActionListener(this);
			theRemoveButton.addActionListener(this);
			theCancelButton.addActionListener(this);
		}
		catch (java.lang.Exception e) 
		{
			e.printStackTrace();
		}
		
		return theButtonPanel;
	}
	
	/**
	 * Does nothing once cleanUp has nulled the workspace panel.
	 */
	public void setNewWorkspace()
	{
		if(theWorkspacePanel != null)
		{
			theWorkspacePanel.setNewWorkspaceIndex();
		}
	}
	
	//
	//	Retrieve the workspace information from XMLTransformWP.xml
	//
	public void populatePanels()
	{
		try
		{
			WorkspaceDocument theDocument = new WorkspaceDocument();
			boolean isSuccess = theWorkspacePanel.loadFile(theWSFilename, theDocument);

			if(isSuccess)
			{
				if(theDocument.getDoc() != null)
				{
					// The list is filled even when there is no document, which leaves the vector
					// empty and indexOfNew at 0, so only the new workspace slot exists.
					parseDocument(theDocument.getDoc());
				}
				
				theWorkspacePanel.initializeList(theWorkspaceVector);
			}
			else
			{
				// A load failure tears down the panels and closes the parent with false, the same
				// result as pressing Cancel.
				processCancelCommand();
				theParent.close(false);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//
	//	parse the xml file into workspace data
	//
	private void parseDocument(Document theDocument)
	{
		try
		{
			WorkspaceData tempData = null;
			
			Node node = theDocument.getDocumentElement();
				
			Node currentNode = null;
			int attributeLength = 0;

			NodeList list = node.getChildNodes();
			NamedNodeMap map = null;
				
			if(list != null)
			{
				int length = list.getLength();
				
				for(int i = 0; i < length; i++)
				{
					tempData = new WorkspaceData();
					currentNode = list.item(i);
					map = currentNode.getAttributes();	
					attributeLength = 0;
					String name = null;

					// a child without attributes aborts the parse
					attributeLength = map.getLength();

					for(int j = 0; j < attributeLength; j++)
					{
						currentNode = map.item(j);
						name = currentNode.getNodeName();
						String value = currentNode.getNodeValue();
						
						if(name.compareTo("Name") == 0)
						{
							tempData.setName(value);
						}
						else if(name.compareTo("Description") == 0)
						{
							tempData.setDescription(value);
						}
						else if(name.compareTo("Source") == 0)
						{
							tempData.setSourceFileName(value);
						}
						else if(name.compareTo("Target") == 0)
						{
							tempData.setTargetFileName(value);
						}
						else if(name.compareTo("Rule") == 0)
						{
							tempData.setRuleFileName(value);
						}
						else if(name.compareTo("id") == 0)
						{
							tempData.setID(Integer.parseInt(value));
							index = i;
						}
					}		
					
					theWorkspaceVector.add(index,tempData);
				}
				
				// Counts every child node, so indexOfNew equals the number of parsed entries only
				// when each child produced one.
				indexOfNew = list.getLength();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//
	// Action listener
	//
	public void actionPerformed(ActionEvent ae)
	{
		try
		{
			String event = ae.getActionCommand();
			WorkspaceData data = null;
			
			// The combo box fires this command, which no button uses, on every selection change.
			if(event.compareTo("comboBoxChanged") == 0)
			{
				// get the selected index
				int selected = theWorkspacePanel.getSelectedIndex();
				
				// if this is an old entry, retrieve the corresponding
				// workspace data object
				if(selected < indexOfNew)
				{
					data = (WorkspaceData)theWorkspaceVector.elementAt(selected);
				}

				// update the old entry with the data in the gui
				updateWorkspaceVector(oldIndex);
				oldIndex = selected;
				
				updateWorkspacePanel(data);
				updateSchemaPanel(data);
			}
			else if(event.compareTo("OK_BUTTON_ACTION_COMMAND") == 0)
			{	
				processOKCommand();
			}
			else if(event.compareTo("SAVE_BUTTON_ACTION_COMMAND") == 0)
			{
				processSaveCommand();
			}
			else if(event.compareTo("REMOVE_BUTTON_ACTION_COMMAND") == 0)
			{
				processRemoveCommand();
			}
			else if(event.compareTo("CANCEL_BUTTON_ACTION_COMMAND") == 0)
			{
				processCancelCommand();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//
	//	update the workspace vector with data at index
	//
	private void updateWorkspaceVector(int index)
	{
		try
		{
			// Rejects -1 and the new workspace slot; for example with three stored entries, index
			// 3 is the new slot and is skipped.
			if(-1 < index && index < theWorkspaceVector.size())
			{
				WorkspaceData data = (WorkspaceData)theWorkspaceVector.elementAt(index);
				data.setName(theWorkspacePanel.getName());
				data.setDescription(theWorkspacePanel.getDescription());
				data.setSourceFileName(theSchemaPanel.getSourceFileName());
				data.setTargetFileName(theSchemaPanel.getTargetFileName());
				data.setRuleFileName(theSchemaPanel.getRuleFileName());	
				theWorkspaceVector.setElementAt(data,index);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//
	//  update the gui with data from the workspace vector
	//
	private void updateWorkspacePanel(WorkspaceData data)
	{		
		String name = null;
		String desc = null;
		
		try
		{
			if(data != null)
			{
				name = data.getName();
				desc = data.getDescription();
			}
			else
			{
				// Empty strings rather than null, so the text fields are blanked when no stored
				// entry is selected.
				name = "";
				desc = "";				
			}
			theWorkspacePanel.updateName(name);
			theWorkspacePanel.updateDescription(desc);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void updateSchemaPanel(WorkspaceData data)
	{
		theSchemaPanel.updatePanel(data);
	}
	
	private void processOKCommand()
	{
		// Nothing happens when validation fails or the user declines to replace an existing rule
		// file, and the dialog stays open.
		if(isComplete())
		{
			theOrigWorkspace.setName(theWorkspacePanel.getName());
			theOrigWorkspace.setDescription(theWorkspacePanel.getDescription());
			theOrigWorkspace.setSourceFileName(theSchemaPanel.getSourceFileName());
			theOrigWorkspace.setTargetFileName(theSchemaPanel.getTargetFileName());
			theOrigWorkspace.setRuleFileName(theSchemaPanel.getRuleFileName());

			// if it is a new workspace create a new entry
			if(oldIndex == indexOfNew)
			{									
				WorkspaceData data = createWorkspaceData(indexOfNew);			
				theWorkspaceVector.insertElementAt(data,indexOfNew);
				indexOfNew++;
			}
			else
			{
				updateWorkspaceVector(oldIndex);
			}
			
			// The panel is cleaned up and closed only after a successful write; on failure
			// writeToFile has already told the user and the dialog stays open for another try.
			if(writeToFile())
			{
				cleanUp();
				theParent.close(true);
			}
		}
	}
	
	private void processSaveCommand()
	{
		int selected = 0;
		WorkspaceData data = null;
		
		if(isComplete())
		{
			// Read before the vector and combo box change, so oldIndex afterwards points at the
			// slot that was on screen when Save was pressed.
			selected = theWorkspacePanel.getSelectedIndex();
			
			// if its a new workspace
			if(oldIndex == indexOfNew)
			{
				// create a new entry
				data = createWorkspaceData(indexOfNew);
				theWorkspaceVector.insertElementAt(data,indexOfNew);
				indexOfNew++;
				
				// add it to the combo box
				theWorkspacePanel.addToComboBox(data);
				oldIndex = selected;
				writeToFile();
			}
			else
			{
				updateWorkspaceVector(oldIndex);
				oldIndex = selected;				
				writeToFile();
			}
		}
	}
	
	private void processRemoveCommand()
	{
		int selected = theWorkspacePanel.getSelectedIndex();
		
		// Removing the new workspace slot only blanks the fields; the vector and the file are left
		// as they are.
		if(selected == indexOfNew)
		{
			updateWorkspacePanel(null);
			updateSchemaPanel(null);		
		}
		else
		{
			// Detached while the combo box is changed so that any selection events go nowhere near
			// actionPerformed, which would otherwise copy the panel fields into the entry at the
			// old oldIndex.
			theWorkspacePanel.removeWorkspaceActionListener(this);
			theWorkspaceVector.removeElementAt(selected);
			WorkspaceData newData = null;
			theWorkspacePanel.removeFromComboBox(selected);

			if(0 < theWorkspaceVector.size())
			{
				// Keeps the selection in range after removing the last entry; for example with
				// three entries and position 2 removed, the size drops to 2 and the selection
				// moves to position 1.
				if(selected > theWorkspaceVector.size() - 1)
				{
					selected--;
				}
				
				newData = (WorkspaceData)theWorkspaceVector.elementAt(selected);
			}
									
			// One stored entry fewer, so the new workspace slot moves down by one; when the vector
			// becomes empty, newData stays null, position 0 becomes the new slot and the fields
			// are cleared.
			indexOfNew--;
			updateWorkspacePanel(newData);
			updateSchemaPanel(newData);
			theWorkspacePanel.setSelectedIndex(selected);
			oldIndex = selected;
			theWorkspacePanel.addWorkspaceActionListener(this);
			writeToFile();
		}
	}
	
	private void processCancelCommand()
	{
		cleanUp();
		theParent.close(false);
	}

	private boolean isFileValid(String filename)
	{
		boolean isValid = false;
		isValid = FileBrowserDialog.validateFilePath(filename);
		return isValid;
	}

	/**
	 * usage is a MessageFormat pattern that gets the file name as {0}, and a null usage suppresses
	 * the error dialog; every caller here passes null.
	 */
	private boolean fileExists(String filename, String usage)
	{
		boolean exists = false;
		File file = new File(filename);
		if (file != null)
		{
			if (file.exists() == false)
			{
				if(usage != null)
					JOptionPane.showMessageDialog(null,MessageFormat.format(usage, filename), Resource.getMessage("text.error"), JOptionPane.ERROR_MESSAGE);
			}
			else
	        {
	            exists = true;
	        }
		}
	
		return exists;
	}

	/**
	 * Leaves the panels, buttons and vector null, so it may only run right before the parent is
	 * closed; any later action that touches them would fail.
	 */
	private void cleanUp()
	{
		theWorkspacePanel.cleanUp();
		theWorkspacePanel = null;
		
		theSchemaPanel.cleanUp();
		theSchemaPanel = null;
		
		theOkayButton			= null;
		theRemoveButton 		= null;
		theSaveButton 			= null;
		theCancelButton			= null;
		theButtonPanel 			= null;
				
		for(int i = 0; i < theWorkspaceVector.size(); i++)
		{
			((WorkspaceData)theWorkspaceVector.elementAt(i)).cleanUp();
		}
		
		theWorkspaceVector = null;
	}
	
	//
	//	Determine if information to perform a transform is complete/valid.
	//
	private boolean isComplete()
	{
		boolean isComplete = true;
		boolean proceedToSaveTransform = true;
		String messages = "";
		String message = "";
		String newLine = "\n";
		// -1 = no error
		//  0 = Target
		//	1 = Source / Stylesheet
		//  2 = Workspace name
		int errorIndex = -1;
		
		// Later checks overwrite errorIndex, so focus goes to the last failing group; for example
		// a missing target and a missing name focus the name field.
		if(0 == theSchemaPanel.getTargetFileName().length())
		{
			isComplete = false;
			message =  Resource.getMessage("text.targetRequired");
			messages += message + newLine;
			message = null;
			errorIndex = 0;
		}
		else if(false == fileExists(theSchemaPanel.getTargetFileName(), null))
		{
			isComplete = false;
			Object [] objs = {theSchemaPanel.getTargetFileName()};
			message = MessageFormat.format(Resource.getMessage("text.fileTNotFound"),objs);
			messages += message + newLine;
			message = null;
			errorIndex = 0;
		}
		
		if(0 == theSchemaPanel.getSourceFileName().length())
		{
			isComplete = false;
			message =  Resource.getMessage("text.sourceRequired");
			messages += message + newLine;
			message = null;
			errorIndex = 1;
		}
		else if(false == fileExists(theSchemaPanel.getSourceFileName(), null))
		{
			isComplete = false;
			Object [] objs = {theSchemaPanel.getSourceFileName()};
			message = MessageFormat.format(Resource.getMessage("text.fileSNotFound"),objs);
			messages += message + newLine;
			message = null;
			errorIndex = 1;
		}
		
		if(0 == theSchemaPanel.getRuleFileName().length())
		{
			isComplete = false;
			message = Resource.getMessage("error.ruleFileRequired");
			messages += message + newLine;
			message = null;
			errorIndex = 1;
		}
		else
		{
			if (!isFileValid(theSchemaPanel.getRuleFileName()))
			{
				isComplete = false;
				message = Resource.getMessage("error.ruleFileRequired");
				messages += message + newLine;
				message = null;
				errorIndex = 1;
			}
			else if ((!fileExists(theSchemaPanel.getRuleFileName(), null)) &&
				(!theWorkspacePanel.isNewWorkspace()))
			{
				isComplete = false;
				message = Resource.getMessage("error.ruleFileRequired");
				messages += message + newLine;
				message = null;
				errorIndex = 1;
			}
			else if ((fileExists(theSchemaPanel.getRuleFileName(), null)) &&
				(theWorkspacePanel.isNewWorkspace()))
			{
				String[] objs = {theSchemaPanel.getRuleFileName()};
				String msg = Resource.getMessage("error.fmt.ruleFileExist", objs);
				int selectedOption = JOptionPane.showConfirmDialog(null, msg,
						Resource.getMessage("text.warning"), JOptionPane.YES_NO_OPTION);
				if (selectedOption == JOptionPane.YES_OPTION && isComplete && 0 < theWorkspacePanel.getName().length())
				{
					File f = new File(theSchemaPanel.getRuleFileName());
					if (f != null)
					{
						String fPath = f.getAbsolutePath();
						f.delete();
						f = null;
						
						/*
						 * After deleting the cooresponding xsl, need to also 
						 * delete its dat file if it exists.
						 */
						String dPath = "";
						int extIndex = fPath.lastIndexOf(".");
						// Drops the extension only when the last dot comes after the last
						// separator. For example /a/b/rule.xsl gives /a/b/rule.dat, while
						// /a.b/rule gives /a.b/rule.dat.
						String baseName = extIndex > fPath.lastIndexOf(File.separator) ? fPath.substring(0, extIndex) : fPath;
						String ext = "dat";
						dPath = baseName + "." + ext;
						File df = null;
						df = new File(dPath);
						if (df.exists())
						{
							df.delete();
						}
						df = null;
					}
				}
				else
				{
					proceedToSaveTransform = false;
				}
				// Only used if some other check fails, in which case the focus goes to the source
				// field.
				errorIndex = 1;
			}
		}
		
		// Also runs right after the deletion above, because the rule file no longer exists. For a
		// new workspace the path goes through checkExtension with "xsl" and is written back into
		// the field as an absolute path before the caller reads it.
		if ((!fileExists(theSchemaPanel.getRuleFileName(), null)) &&
			(theWorkspacePanel.isNewWorkspace()))
		{
			if(isFileValid(theSchemaPanel.getRuleFileName()))
			{
				String modifiedFile = "";
				String full_name = "";
				
				modifiedFile = FileBrowserDialog.checkExtension(theSchemaPanel.getRuleFileName(), "xsl");
				full_name = new File(modifiedFile).getAbsolutePath();
				theSchemaPanel.getRuleFileField().setText(full_name);
			}
		}
		
		if(0 == theWorkspacePanel.getName().length())
		{
			isComplete = false;
			message =  Resource.getMessage("text.wsNameRequired");
			messages += message + newLine;
			message = null;
			errorIndex = 2;			
		}
		
		// Only an incomplete result shows the message list and moves focus. A declined overwrite
		// has already been shown its own dialog.
		if(false == isComplete)
		{
			JOptionPane.showMessageDialog(null,messages,Resource.getMessage("text.error"),JOptionPane.ERROR_MESSAGE);

			if(errorIndex == 0)
			{
				theSchemaPanel.setTargetFocus();
			}
			else if(errorIndex == 1)
			{
				theSchemaPanel.setSourceFocus();
			}
			else if(errorIndex == 2)
			{
				theWorkspacePanel.setNameFocus();
			}
		}

		return (isComplete && proceedToSaveTransform);
	}	
	
	//
	//	create a WorkspaceData object to be stored in the vector
	//
	private WorkspaceData createWorkspaceData(int index)
	{
		WorkspaceData data = null;
		
		try
		{
			data = new WorkspaceData();
			data.setName(theWorkspacePanel.getName());
			data.setDescription(theWorkspacePanel.getDescription());
			data.setID(index);
			data.setSourceFileName(theSchemaPanel.getSourceFileName());
			data.setTargetFileName(theSchemaPanel.getTargetFileName());
			data.setRuleFileName(theSchemaPanel.getRuleFileName());
		}
		catch(Exception e)
		{

		}

		return data;
	}
	
	//
	//	write the workspaceData vector to XML; false, after telling the
	//	user, when the file could not be written
	//
	private boolean writeToFile()
	{
		try
		{
			File workspaceFile = new File(theWSFilename);
			
			// try to make a read-only workspace file writable first
			if (false == workspaceFile.canWrite())
			{
				try
				{
					String OS = System.getProperty("os.name").toUpperCase();
				
					String unixCMD = "chmod ??? " + theWSFilename;
					String dosCMD = "attrib -r " + theWSFilename;
				
                    if(OS.indexOf("WINDOWS") > -1)
                    {
				        Runtime.getRuntime().exec(dosCMD).waitFor();
                    }
					else if(OS.indexOf("UNIX") > -1)
                    {
				        Runtime.getRuntime().exec(unixCMD).waitFor();
                    }
					
					// Short pause after the command finishes, before the writer opens the file.
					Thread.sleep(30);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}				
			}
			
			WorkspaceSchemaWriter writer = new WorkspaceSchemaWriter(theWSFilename);
			int recentIndex = theWorkspacePanel.getSelectedIndex();
			writer.write(theWorkspaceVector, recentIndex);
			writer = null;	
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Object[] objs = {theWSFilename, e.getMessage()};
			JOptionPane.showMessageDialog(null, Resource.getMessage("error.fmt.workspaceFileUnwritable", objs),
					Resource.getMessage("text.error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	
}
