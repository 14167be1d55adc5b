package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.util.StringWidthCalculator;
import com.ibm.wca.common.xml.XMLFile;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Top of the workspace dialog: the list of workspaces followed by a
 * "new workspace" entry, and the name and description of the selected one.
 */
public class WorkspacePanel extends JPanel
{
	private JComboBox theWorkspaceComboBox = null;
	private JTextField theNameField = null;
	private JTextField theDescriptionField = null;
	/**
	 * Always the last combo box item; setNewWorkspaceIndex, isNewWorkspace and addToComboBox rely
	 * on that.
	 */
	private String theNewWorkspaceEntry = null;

	// index of the last used workspace as recorded in the workspace file
	private int theRecentIndex = -1;

	private int theLabelWidth = 0;
	private int theWidth = 0;

	//
	//	constructor
	//
	public WorkspacePanel()
	{
		initialize();
	}

	private void initialize()
	{
		try
		{
			setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), Resource.getMessage("text.workspaceInfo")));
			// One column and as many rows as added, with 5 pixel gaps.
			setLayout(new GridLayout(0, 1, 5, 5));

			// align the fields behind the widest label
			FontMetrics fontMetrics = getFontMetrics(new JLabel().getFont());
			StringWidthCalculator calculator = new StringWidthCalculator(fontMetrics);
			calculator.considerString(Resource.getMessage("text.workspaceLabel"));
			calculator.considerString(Resource.getMessage("text.wsNameLabel"));
			calculator.considerString(Resource.getMessage("text.wsDescriptionLabel"));

			// An em space is added as a gap after the widest label.
			theLabelWidth = calculator.getMaxWidth() + calculator.getEmSpaceWidth();
			// A value that is not an integer throws; the rest of initialize is skipped and the
			// catch only prints it.
			theWidth = Integer.parseInt(Resource.getMessage("text.workspaceDialogWidth"));

			theNewWorkspaceEntry = Resource.getMessage("text.newWorkspaceEntry");
			theWorkspaceComboBox = new JComboBox();
			// Until initializeList, the new entry is the only item.
			theWorkspaceComboBox.addItem(theNewWorkspaceEntry);
			theNameField = new JTextField();
			theDescriptionField = new JTextField();

			add(setupRow(Resource.getMessage("text.workspaceLabel"), theWorkspaceComboBox));
			add(setupRow(Resource.getMessage("text.wsNameLabel"), theNameField));
			add(setupRow(Resource.getMessage("text.wsDescriptionLabel"), theDescriptionField));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//
	//	a label followed by its input component
	//
	private JPanel setupRow(String text, JComponent component)
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));

		JLabel label = new JLabel(text);
		label.setPreferredSize(new Dimension(theLabelWidth, label.getPreferredSize().height));
		label.setLabelFor(component);
		// The field takes the dialog width less the label and 10 pixels of gaps: width 500 with
		// label 120 gives 370.
		component.setPreferredSize(new Dimension(theWidth - theLabelWidth - 10, component.getPreferredSize().height));

		panel.add(label);
		panel.add(component);

		return panel;
	}

	//
	//	read the workspace file into doc; no file yet leaves doc empty
	//
	public boolean loadFile(String fileName, WorkspaceDocument doc)
	{
		boolean isSuccess = true;
		XMLFile file = new XMLFile(fileName);
		// Reset first so a missing or unreadable file leaves no old index.
		theRecentIndex = -1;

		// A missing file is not an error: returns true and leaves doc unchanged.
		if(new File(file.getFilePath()).exists())
		{
			try
			{
				doc.setDoc(file.parseFile());

				// A missing attribute gives "", so no index is read then.
				String recent = doc.getDoc().getDocumentElement().getAttribute(WorkspaceSchemaWriter.RECENT_ATTRIBUTE);
				if(recent.length() > 0)
				{
					// A value that is not a number goes to the catch, and the whole file counts as
					// unreadable.
					theRecentIndex = Integer.parseInt(recent);
				}
			}
			catch(Exception e)
			{
				isSuccess = false;
				// On failure the caller gets false and a null document.
				doc.setDoc(null);
				Object[] objs = {file.getFilePath(), e.getMessage()};
				JOptionPane.showMessageDialog(null, Resource.getMessage("error.fmt.workspaceFileUnreadable", objs),
						Resource.getMessage("text.error"), JOptionPane.ERROR_MESSAGE);
			}
		}

		return isSuccess;
	}

	//
	//	fill the combo box with the workspaces and the new entry, then select
	//	the last used workspace (else the first, else the new entry);
	//	selecting fires "comboBoxChanged" so the listener fills the fields
	//
	public void initializeList(Vector workspaces)
	{
		// Copied, so the caller's vector does not get the new entry.
		Vector items = new Vector(workspaces);
		items.addElement(theNewWorkspaceEntry);
		theWorkspaceComboBox.setModel(new DefaultComboBoxModel(items));

		int selected = theRecentIndex;
		// Out of range falls back to 0: 3 workspaces with a recent index of 5 select the first
		// one; with none, 0 is the new entry.
		if(selected < 0 || selected >= workspaces.size())
		{
			selected = 0;
		}

		theWorkspaceComboBox.setSelectedIndex(selected);
	}

	public void addWorkspaceActionListener(ActionListener listener)
	{
		theWorkspaceComboBox.addActionListener(listener);
	}

	public void removeWorkspaceActionListener(ActionListener listener)
	{
		theWorkspaceComboBox.removeActionListener(listener);
	}

	public int getSelectedIndex()
	{
		return theWorkspaceComboBox.getSelectedIndex();
	}

	public void setSelectedIndex(int index)
	{
		theWorkspaceComboBox.setSelectedIndex(index);
	}

	//
	//	select the "new workspace" entry, the last one
	//
	public void setNewWorkspaceIndex()
	{
		// The new entry is the last item.
		theWorkspaceComboBox.setSelectedIndex(theWorkspaceComboBox.getItemCount() - 1);
	}

	public boolean isNewWorkspace()
	{
		return theWorkspaceComboBox.getSelectedIndex() == theWorkspaceComboBox.getItemCount() - 1;
	}

	//
	//	insert a saved workspace before the new entry and select it
	//
	public void addToComboBox(WorkspaceData data)
	{
		// Inserted before the last item so the new entry stays last.
		theWorkspaceComboBox.insertItemAt(data, theWorkspaceComboBox.getItemCount() - 1);
		// Selecting fires "comboBoxChanged", so the listener fills the fields.
		theWorkspaceComboBox.setSelectedItem(data);
	}

	public void removeFromComboBox(int index)
	{
		// index must not be that of the last item, else the new entry is gone and isNewWorkspace
		// no longer finds it.
		theWorkspaceComboBox.removeItemAt(index);
	}

	//
	//	the workspace name entered
	//
	public String getName()
	{
		return theNameField.getText();
	}

	public String getDescription()
	{
		return theDescriptionField.getText();
	}

	public void updateName(String name)
	{
		theNameField.setText(name);
	}

	public void updateDescription(String description)
	{
		theDescriptionField.setText(description);
	}

	public void setNameFocus()
	{
		theNameField.requestFocus();
	}

	/**
	 * Release non-GUI resources before closing the dialog
	 */
	public void cleanUp()
	{
		// drop the workspaces the combo box holds; no event is fired
		theWorkspaceComboBox.setModel(new DefaultComboBoxModel());
		theNewWorkspaceEntry = null;
	}
}
