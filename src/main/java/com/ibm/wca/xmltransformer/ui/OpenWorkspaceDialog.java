package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.BaseMenuBar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;

/*
 * Modal dialog for opening a workspace.
 */
public class OpenWorkspaceDialog extends JDialog implements ActionListener {
	/**
	 * Null until initialize runs; setupFramePanel leaves it null if the FramePanel constructor
	 * throws.
	 */
	private FramePanel  theFramePanel;
	private boolean rc = true;  // result of the dialog; set to false when it is closed
							   // through the window close button.
/**
 * Constructor
 */
public OpenWorkspaceDialog(JFrame jframe)	{
	// Modal, with an empty title; showWSDialog sets the real title. A null owner is accepted, as
	// main shows.
	super(jframe, "", true);
}
/**
 * Set up and show the workspace dialog, optionally for a "new" workspace.
 */
public boolean showWSDialog(String title, WorkspaceData inputData, boolean newFlag) {
	// Call once per instance: each call adds another menu bar, panel and window listener to this
	// dialog.
	initialize(title, inputData);
	if (newFlag)
		theFramePanel.setNewWorkspace();
	// rc is false here only if setup failed; show() blocks until close() hides the dialog, and
	// close() sets rc first.
	if (rc)
		this.show();  // flip into dialog mode
					 // depending on the event that occurred within the framePanel
					 // a specific value will be set for rc here.
					 
	return rc;
}
/**
 * Initialize the class.
 */
private void initialize(String nextTitle, WorkspaceData inputData) {
	try {
		this.setName(Resource.getMessage("text.openWorkspaceDialogTitle"));
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setTitle(nextTitle);
		setupFramePanel(inputData);
		this.getContentPane().setLayout(new BorderLayout());
		getContentPane().add(setupSignature(), BorderLayout.NORTH);
		getContentPane().add(getFramePanel(), BorderLayout.CENTER);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		theFramePanel.addButtonsListener(this);
		this.pack();
		// After pack this is the packed size. On a 1024-pixel-wide screen, a 400-wide dialog gets
		// x = 512 - 200 = 312.
		Dimension frameSize = this.getPreferredSize();
		this.setLocation(screenSize.width / 2 - (frameSize.width / 2), screenSize.height / 2 - (frameSize.height / 2));
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing through the window button reports false to the caller of showWSDialog.
				close(false);
			}
		});
	} catch (Throwable t) {
		handleException(t);
	}
}
/**
 * Setup shared signature menubar
 */
private BaseMenuBar setupSignature() {
	BaseMenuBar theMenuBar = new BaseMenuBar();
	JMenu jmenu = new JMenu(" ");
	theMenuBar.add(jmenu);
	theMenuBar.setShowSignatureOnly(true); // set "only-signature" bit to true
	return theMenuBar;
}
/**
 * Set up the "working" framepanel
 */
private JPanel setupFramePanel(WorkspaceData inputData) {
	try {
		theFramePanel = new FramePanel(this, inputData);
		this.theFramePanel.setName(Resource.getMessage("text.openWorkspaceDialogTitle"));
	} catch (Throwable t) {
		handleException(t);
	}
	return theFramePanel;
}
/**
 * Close the dialog and record the given result.
 */
public  void close(boolean inputValue) {
	// Must be set before hiding, because hiding releases the blocked show() in showWSDialog, which
	// then returns rc.
	rc = inputValue;
	this.setVisible(false);
	this.dispose();
}
/**
 * Clean up
 */
private void cleanUp()  {
	theFramePanel = null;
	
}
/**
 * Process any button pushed control
 */
public void actionPerformed(ActionEvent event) {
}
/**
 * return the default composite frame panel which contains 
 * the actual components of the dialog box.
 */
public JPanel getFramePanel() {
	
	return theFramePanel;
}
/** 
 * Called whenever the part throws an exception; the dialog is then not shown
 * and its result is false.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	exception.printStackTrace();
	// Keeps showWSDialog from showing a dialog whose setup failed.
	rc = false;
}
/** 
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		WorkspaceData aWorkspaceData = new WorkspaceData();
		OpenWorkspaceDialog aOpenWorkspaceDialog = new OpenWorkspaceDialog(null);
		// Blocks until the modal dialog is closed.
		aOpenWorkspaceDialog.showWSDialog(Resource.getMessage("text.openWorkspaceDialogTitle"), aWorkspaceData, false);
		aOpenWorkspaceDialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			};
		});
		aOpenWorkspaceDialog.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JFrame");
		exception.printStackTrace(System.out);
	}
}
}
