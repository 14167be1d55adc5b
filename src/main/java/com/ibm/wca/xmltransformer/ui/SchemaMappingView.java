/*
 * Hosts a Swing view for mapping a source schema onto a target schema through an XSL rule sheet. A
 * vertical split shows the source and target schema trees side by side above the rule panel. Menu
 * and button commands reach actionPerformed as their localized label text, which routes them to
 * the new, open, save, exit and transform handlers. A workspace chosen in a dialog names the
 * source, target and rule files, which load in that order so that the rule step can read the
 * target tree's root. The browse directory, current file name and current workspace are shared by
 * these handlers. The parent frame must be set before init, because the title and the layout use
 * it.
 */
package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.AbstractView;
import com.ibm.wca.common.ui.ApplicationLauncher;
import com.ibm.wca.common.ui.BaseMenuBar;
import com.ibm.wca.common.ui.FileBrowserDialog;
import com.ibm.wca.common.ui.ImageButton;
import com.ibm.wca.common.ui.ImageResource;
import com.ibm.wca.common.ui.MultiFileFilter;
import com.ibm.wca.common.ui.StatusPane;
import com.ibm.wca.common.ui.UIFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

/**
 * Acts as its own ActionListener, so every menu and button built here is given this view as its
 * listener.
 */
public class SchemaMappingView extends AbstractView implements ActionListener
{
  /**
   * Plain view title returned by getViewTitle, unlike theCustomizedViewTitle, which holds the last
   * full window title built by setFrameTitle.
   */
  private String theViewTitle = Resource.getMessage("text.schemaMapping");
  private String theCustomizedViewTitle = "";
  private JFrame theParentFrame = null;
  private AbstractView theParentView = null;
  private BaseMenuBar theMenuBar = null;
  private JToolBar theToolBar = null;
  private StatusPane theStatusBar = null;
  private ImageButton theNewButton;
  private ImageButton theOpenButton;
  private ImageButton theSaveButton;
  private ImageButton theSaveAsButton;
	private Object[] theRecordViews;
  private XSLRuleViewPanel theRuleView;
  private SchemaSourceView theSourceView;
  private SchemaTargetView theTargetView;

  private int theSelectedDataFileType = 0;
  private int theCurrentView = 0;
  /**
   * Directory where each file dialog opens. It is updated from the dialog after every approved
   * choice, so successive dialogs start where the user last browsed.
   */
  private File theCurrentBrowsePath;
  /**
   * Path of the last file created or loaded. saveAction validates it before deciding whether to
   * prompt.
   */
  private String theCurrentFileName = "";
  private MultiFileFilter theSchemaFileFilter;
  private MultiFileFilter theRuleFileFilter;

  /**
   * Each action string is a localized label that doubles as the action command compared in
   * actionPerformed. If two keys resolved to the same text, whichever branch is tested first would
   * handle both.
   */
  private final String NEW_ACTION              = Resource.getMessage("menu.newRule");
  private final String OPEN_SOURCE_ACTION      = Resource.getMessage("menu.openSource");
  private final String OPEN_TARGET_ACTION      = Resource.getMessage("menu.openTarget");
  private final String OPEN_RULE_ACTION        = Resource.getMessage("menu.openRule");
  private final String NEW_WORKSPACE_ACTION    = Resource.getMessage("menu.newWorkspace");
  private final String OPEN_WORKSPACE_ACTION   = Resource.getMessage("menu.openWorkspace");
  private final String SAVE_ACTION             = Resource.getMessage("menu.saveRule");
  private final String SAVEAS_ACTION           = Resource.getMessage("menu.saveRuleAs");
  private final String EXIT_ACTION             = Resource.getMessage("menu.exit");
  private final String TRANSFORM_ACTION        = Resource.getMessage("menu.transform");
  /**
   * Rows of item name and mnemonic for the workspace menu, handed to UIFactory.createJMenu
   * together with this view as the listener.
   */
  private final String[][] theFileMenuItems =
  {
    //input for createJMenu : (item name,mnemonic)
    {NEW_WORKSPACE_ACTION,    Resource.getMessage("menu.mnemonic.newWorkspace")},
    {OPEN_WORKSPACE_ACTION,   Resource.getMessage("menu.mnemonic.openWorkspace")},
    {"",""},	//separator
    {EXIT_ACTION,             Resource.getMessage("menu.mnemonic.exit")}
  };

  private final String[][] theToolMenuItems = 
  {
    {TRANSFORM_ACTION,  Resource.getMessage("menu.mnemonic.transform")}
  };
  /**
   * Workspace last accepted in a workspace dialog. It is null until one is accepted, and
   * transformAction reads it to prefill paths.
   */
  private WorkspaceData theWS = null;
  
  private String theHelpPath = "";
  private String theAboutSplashURL = "";
  private String theBuildInfo = "";

  /**
   * Standalone entry point. The frame is attached before the view is passed to frame.init, since
   * setFrameTitle and the divider sizing in init both read it.
   */
  public static void main(String args[])
  {
    ApplicationLauncher.setupLookAndFeel();
    ApplicationLauncher frame = new ApplicationLauncher(true);
    SchemaMappingView theMainPage = new SchemaMappingView();
    theMainPage.setParentFrame(frame);
    frame.setFrameLogo(ImageResource.getName("frame.xmlTransLogo"));
    frame.init(theMainPage);
    frame.setVisible(true);
  }
  
  public SchemaMappingView()
  {
  	// File dialogs first open in the process working directory.
  	theCurrentBrowsePath = new File(System.getProperty("user.dir"));
		theHelpPath = Resource.getMessage("url.help");
		theAboutSplashURL = Resource.getMessage("url.splash");
    theBuildInfo = Resource.getMessage("info.buildInfo", new String[] {"%L%", "%D% %T%"});
  }

  // Builds the file filters, the status bar and the menus, then lays out
  // the source, target and rule views and opens the workspace dialog.
  public void init()
  {
    setLayout(new BorderLayout(0,0));
    
    setupSchemaFileFilter();
    setupRuleFileFilter();
    setupStatusBar();
    setupMenuBar();
    
    // Need to set up viewing panels here
		JSplitPane theTopBottomPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		JSplitPane theLeftRightPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    theTopBottomPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		theLeftRightPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    theTopBottomPane.setOneTouchExpandable(true);
		theLeftRightPane.setOneTouchExpandable(true);
    theTopBottomPane.setDividerSize(10);
		theLeftRightPane.setDividerSize(10);

    theRuleView = new XSLRuleViewPanel();

		theSourceView = new SchemaSourceView();
		theTargetView = new SchemaTargetView();
    
    theRuleView.init();
		theSourceView.init(true,false);
		theTargetView.init(false, true);
    // The rule view receives the frame here, so theParentFrame must already be set when init runs.
    theRuleView.setParentFrame(theParentFrame);

    // Registers the rule spreadsheet's table model as a listener on the target tree, so actions on
    // the target tree reach the rule table. Both views exist and are initialized at this point.
    theTargetView.getTree().addActionListener(theRuleView.getSpreadSheet().getTableModel());

		theLeftRightPane.add(theSourceView);
		theLeftRightPane.add(theTargetView);
		theTopBottomPane.add(theLeftRightPane);
		theTopBottomPane.add(theRuleView);
		add(theTopBottomPane,BorderLayout.CENTER);
    
		// Used only when no parent frame is set.
		Dimension theRect = getPreferredSize();

    // Place the dividers relative to the parent frame's size when there is
    // one, otherwise relative to this view's preferred size.
  	if (theParentFrame != null)
		{
			// Worked example: a preferred frame of 800 by 600 puts the left/right divider at 400
			// and the top/bottom one at 600 / 3 * 2 = 400. Integer division truncates first, so a
			// height of 700 gives 233 * 2 = 466, not 467.
			theLeftRightPane.setDividerLocation(theParentFrame.getPreferredSize().width / 2);
			theTopBottomPane.setDividerLocation((theParentFrame.getPreferredSize().height / 3) *2);
		}
	  else
		{
	  	theLeftRightPane.setDividerLocation(theRect.width / 2);
			theTopBottomPane.setDividerLocation((theRect.height / 3) *2);
		}
   
    // Gives the window the application title followed by " - []" until a workspace name replaces
    // it. This throws if no parent frame was set.
    setFrameTitle("");
    // Last step, because declining the workspace dialog exits the application.
    showWorkspaceDialog();
  
  }
  
	/**
	 * Asks for a workspace at startup; the dialog fills a fresh WorkspaceData and returns whether
	 * it was accepted. Accepting stores the workspace and loads its files, while declining exits.
	 * Any exception is printed to the console, leaving the view without a workspace.
	 */
	public void showWorkspaceDialog() {
  
    WorkspaceData theWSData = new WorkspaceData();
    boolean theOWSFlag = false;
      
    	try
    	{
        String theWSName = Resource.getMessage("text.openWorkspaceDialogTitle");
      	// The last argument is false here, as in the open-workspace command, and true only for the
      	// new-workspace command.
      	theOWSFlag = new OpenWorkspaceDialog(getParentFrame()).showWSDialog(theWSName, theWSData, false);
  
      
      	if (theOWSFlag) {
      		theWS = theWSData;
          displayWorkspace();
      	} else 
      		exitAction();
    	} catch (Exception e) {
    		System.out.println("XMLTransformer initialize fail : " + e);
    		e.printStackTrace();
    	}
  }
  
  // Provides a reference to the parent view.
  public void setParentView(AbstractView aView)
  {
    theParentView = aView;
  }

	// Provides a reference to the parent frame.
  public void setParentFrame(JFrame aFrame)
  {
    theParentFrame = aFrame;
  }
  
  public JFrame getParentFrame() {
    return theParentFrame;
  }

  // Sets the title of the application window.
  public void setFrameTitle(String aTitle)
  {
    // For example, a title argument of /tmp/a.xsl yields the application title followed by " -
    // [/tmp/a.xsl]".
    theCustomizedViewTitle = Resource.getMessage("text.appTitle") + " - " + "[" + aTitle + "]";
		theParentFrame.setTitle(theCustomizedViewTitle);
	}

  
  /**
   * Adds the new, open and save buttons in that order. Each is built with theStatusBar, so
   * setupStatusBar must run first.
   */
  private void setupToolBar()
  {   
    theToolBar = new JToolBar();
		theToolBar.add(setupNewButton());
    theToolBar.add(setupOpenButton());
    theToolBar.add(setupSaveButton());
  }

  /**
   * The button is given NEW_ACTION as its action ID and this view as listener, which matches the
   * first branch of actionPerformed.
   */
  private ImageButton setupNewButton()
  {
    String theText           = Resource.getMessage("button.new"); 
    String theIconFilePath   = ImageResource.getName("button.new");
    String theDisablePath    = ImageResource.getName("button.newDisabled");
    String thePressedPath    = ImageResource.getName("button.newPressed");
    String theRolloverPath   = ImageResource.getName("button.newRollover");
    String theToolTipText    = Resource.getMessage("button.newtip");  
    String theActionID       = NEW_ACTION;
		
    theNewButton = UIFactory.createImageButton(theNewButton, theText, theIconFilePath, theDisablePath, 
      thePressedPath, theRolloverPath, theToolTipText, theActionID, this, theStatusBar);

    return theNewButton;
  }
 
  private ImageButton setupOpenButton()
  {
    String theText           = Resource.getMessage("button.open"); 
    String theIconFilePath   = ImageResource.getName("button.open");
    String theDisablePath    = ImageResource.getName("button.openDisabled");
    String thePressedPath    = ImageResource.getName("button.openPressed");
    String theRolloverPath   = ImageResource.getName("button.openRollover");
    String theToolTipText    = Resource.getMessage("button.opentip");  
    // The open button uses the rule action, so it opens an XSL rule file rather than a schema.
    String theActionID       = OPEN_RULE_ACTION;

    theOpenButton = UIFactory.createImageButton(theOpenButton, theText, theIconFilePath, theDisablePath,
      thePressedPath, theRolloverPath, theToolTipText, theActionID, this, theStatusBar);

		return theOpenButton;
  }

  private ImageButton setupSaveButton()
  {
    String theText           = Resource.getMessage("button.save"); 
    String theIconFilePath   = ImageResource.getName("button.save");
    String theDisablePath    = ImageResource.getName("button.saveDisabled");
    String thePressedPath    = ImageResource.getName("button.savePressed");  
    String theRolloverPath   = ImageResource.getName("button.saveRollover");
    String theToolTipText    = Resource.getMessage("button.savetip"); 
    String theActionID       = SAVE_ACTION;

    theSaveButton = UIFactory.createImageButton(theSaveButton, theText, theIconFilePath, theDisablePath,
      thePressedPath, theRolloverPath, theToolTipText, theActionID, this, theStatusBar);
		
    return theSaveButton;
  }

  /**
   * Builds the menu bar with the workspace menu followed by the tools menu; getMenuBar returns it.
   */
  private void setupMenuBar()
  {
    theMenuBar = new BaseMenuBar();

    theMenuBar.add(setupFileMenu());
    theMenuBar.add(setupToolMenu());
  }

  /**
   * The status pane is used by the buttons and by every file handler, so it must exist before any
   * command runs.
   */
  private void setupStatusBar()
  {
    theStatusBar = new StatusPane();
  }

  //
  // Sets up the workspace menu.
  private JMenu setupFileMenu()
  {
    String theText           = Resource.getMessage("menu.workspace");
    String theMnemonic       = Resource.getMessage("menu.mnemonic.workspace");

    JMenu theMenu = UIFactory.createJMenu(null, theText, theMnemonic, theFileMenuItems, this);
    return theMenu;
  }

  /**
   * The tools menu holds only the transform item.
   */
  private JMenu setupToolMenu()
  {
    String theText           = Resource.getMessage("menu.tools");
    String theMnemonic       = Resource.getMessage("menu.mnemonic.tools");

    JMenu theMenu = UIFactory.createJMenu(null, theText, theMnemonic, theToolMenuItems, this);
    return theMenu;
  }

  public JMenuBar getMenuBar()
  {
    return theMenuBar;
  }
  
  public JToolBar getToolBar()
  {
    return theToolBar;
  }

	public StatusPane getStatusBar()
  {
    return theStatusBar;
  }

  /**
   * Routes a command by comparing its text with the action constants, where compareTo returning 0
   * means the strings are equal. Commands that match no constant are ignored. A null command would
   * throw NullPointerException.
   */
  public void actionPerformed(ActionEvent evt)
  {
	  String theActionID = evt.getActionCommand();

    // Check for file operations.
    if ((theActionID.compareTo(NEW_ACTION) == 0) || (theActionID.compareTo(NEW_WORKSPACE_ACTION) == 0))
    {
      newAction(theActionID);
    }
    else if ((theActionID.compareTo(OPEN_SOURCE_ACTION) == 0) || (theActionID.compareTo(OPEN_TARGET_ACTION) == 0) || (theActionID.compareTo(OPEN_RULE_ACTION) == 0) || (theActionID.compareTo(OPEN_WORKSPACE_ACTION) == 0))
    {                                                         
      // Source, target, rule and workspace opening share openAction, which branches again on the
      // same string.
      openAction(theActionID);
    }
    else if (theActionID.compareTo(SAVE_ACTION) == 0)
    {
      saveAction();
    }
    else if (theActionID.compareTo(SAVEAS_ACTION) == 0)
    {
      saveAsAction();
    }
    else if (theActionID.compareTo(EXIT_ACTION) == 0)
    {
      exitAction();
    }
    else if (theActionID.compareTo(TRANSFORM_ACTION) == 0)
    {
      transformAction();
    }
  }

  /**
   * Schema dialogs filter on the xml and dtd extensions. The open-source and open-target dialogs
   * share this filter.
   */
  public void setupSchemaFileFilter()
  {
    String theFilters[] = { "xml", "dtd" };
    String theDescription = Resource.getMessage("text.schemaFileFilter");
		theSchemaFileFilter = new MultiFileFilter(theFilters, theDescription);
	}
  
  /**
   * Rule dialogs filter on xsl. The new, open-rule, save and save-as dialogs all use this filter.
   */
  public void setupRuleFileFilter()
  {
    String theFilters[] = { "xsl" };
    String theDescription = Resource.getMessage("text.ruleFileFilter");
		theRuleFileFilter = new MultiFileFilter(theFilters, theDescription);
	}

  /**
   * Handles both the new-rule and the new-workspace commands. Any other string does nothing.
   */
  private void newAction(String aString)
  {
    if (aString.compareTo(NEW_ACTION) == 0)
    {
      String theFileName = "";
		  boolean theStatus = false;
      
      FileBrowserDialog theChooser = new FileBrowserDialog();
			
      theChooser.setCurrentDirectory(theCurrentBrowsePath);
		  theChooser.setFileFilter(theRuleFileFilter);							
						
			// Reprompts until validateFilePath accepts the chosen path or the user cancels.
			// Cancelling leaves theStatus false, so nothing below runs. The browse path is
			// remembered even when a choice is rejected.
			while ((theStatus == false) && (theChooser.showNewDialog(this) == theChooser.APPROVE_OPTION))
			{ 
				theCurrentBrowsePath = theChooser.getCurrentDirectory();
				theFileName = theChooser.getSelectedFile().getAbsolutePath();
				theStatus = FileBrowserDialog.validateFilePath(theFileName);
        
			}
			
      if (theStatus == true)
      {
				// The chosen name passes through checkExtension with xsl before it is recorded,
				// shown in the title and given to the rule view.
				theFileName = FileBrowserDialog.checkExtension(theFileName, "xsl");
        
        setCurrentActiveFile(theFileName);
				setFrameTitle(theFileName);
        theRuleView.reset();									//create new tree
        theRuleView.newFile(theFileName);
        theStatusBar.setStatusReady();
      }
      
      theChooser = null;
    }
    else if (aString.compareTo(NEW_WORKSPACE_ACTION) == 0)
  	{
  		WorkspaceData theWSData = null;
  		
      theWSData = new WorkspaceData();
      
  		String theWSName = Resource.getMessage("text.openWorkspaceDialogTitle");
  		// Passes true to the dialog, unlike the open paths. If accepted, the new workspace becomes
  		// current, names the frame and loads its files.
  		boolean theOWSFlag = new OpenWorkspaceDialog(getParentFrame()).showWSDialog(theWSName, theWSData, true);

  		if (theOWSFlag)
  		{
  			theWS = theWSData;
  			setFrameTitle(theWSData.getName());
  			processSourceAction(theWSData);
  			// The target must load before the rule step, which reads the target tree's root name.
  			processTargetAction(theWSData);
  			processRuleAction(theWSData);
  		}

  		theWSData = null;
  		
  	}
  }

  /**
   * Opens a workspace through its dialog, or a single source, target or rule file through a file
   * chooser. Nothing changes if the user cancels.
   */
  private void openAction(String aString)
  {
		boolean theStatus = false;
		String theFileName = "";
		WorkspaceData theWSData = null;
		
		if (aString.compareTo(OPEN_WORKSPACE_ACTION) == 0)
		{	
			theWSData = new WorkspaceData();
			
			String theWSName = Resource.getMessage("text.openWorkspaceDialogTitle");
			boolean theOWSFlag = new OpenWorkspaceDialog(getParentFrame()).showWSDialog(theWSName, theWSData, false);
			
			if (theOWSFlag)
			{
				theWS = theWSData;
				setFrameTitle(theWSData.getName());
				processSourceAction(theWSData);
				processTargetAction(theWSData);
				processRuleAction(theWSData);
			}
			
			theWSData = null;
			
		} else {
      JFileChooser theChooser = new FileBrowserDialog();
        
      theChooser.setCurrentDirectory(theCurrentBrowsePath);
      
      // Source and target share the schema filter, and the rule uses the rule filter. The
      // workspace command never reaches this branch, so one of these three always matches.
      if (aString.compareTo(OPEN_SOURCE_ACTION) == 0 || aString.compareTo(OPEN_TARGET_ACTION) == 0) {
        theChooser.setFileFilter(theSchemaFileFilter);
      } else if (aString.compareTo(OPEN_RULE_ACTION) == 0) {
      	theChooser.setFileFilter(theRuleFileFilter);
      }
        
      // Unlike newAction, a choice is accepted only if the chosen file exists, so naming a file
      // that does not exist reopens the dialog. Cancel ends the loop.
      while ((theStatus == false) && (theChooser.showOpenDialog(this) == theChooser.APPROVE_OPTION))
      { 
        theCurrentBrowsePath = theChooser.getCurrentDirectory();
        File theFile = theChooser.getSelectedFile();
        theFileName = theFile.getAbsolutePath();
        theStatus = theFile.exists();				
      }
        
      if (theStatus)
      {
        // The frame title and current file change before the view loads, for each of the three
        // kinds.
        setFrameTitle(theFileName);
        setCurrentActiveFile(theFileName);
        theStatusBar.setStatusReady();
				
				if (aString.compareTo(OPEN_SOURCE_ACTION) == 0)
				{
					theSourceView.reset();											//create new tree
					// The source uses SchemaPanel's source-side UTF check field, while target
					// loading uses the target-side one.
					theSourceView.loadFile(theFileName, SchemaPanel.theSourceUTFCheck);
				}
				else if (aString.compareTo(OPEN_TARGET_ACTION) == 0)
				{
					theTargetView.reset();											//create new tree
					theTargetView.loadFile(theFileName, SchemaPanel.theTargetUTFCheck);
				}
				else if (aString.compareTo(OPEN_RULE_ACTION) == 0)
				{	
					theRuleView.reset();											//create new tree
					theRuleView.loadFile(theFileName);
				}
      }
      
      theChooser = null;
		}
  }
  
  /**
   * Loads the workspace's source schema into the source view when that file exists. A null
   * workspace or a missing file leaves the view untouched, with no message. A null source name
   * would throw from the File constructor.
   */
  private void processSourceAction(WorkspaceData aWSdata)
  {
  	if (aWSdata != null)
  	{
  		String theFileName = aWSdata.getSourceFileName();  		
  		File theFile = new File(theFileName);
  		
  		if (theFile.exists())
			{
				setCurrentActiveFile(theFileName);
				theStatusBar.setStatusReady();
				theSourceView.reset();											//create new tree
				theSourceView.loadFile(theFileName, SchemaPanel.theSourceUTFCheck);
			}
  	}
  }

	/**
	 * Same flow as processSourceAction for the target view, whose tree later supplies the root
	 * name used by processRuleAction.
	 */
	private void processTargetAction(WorkspaceData aWSdata)
  {
  	if (aWSdata != null)
  	{
  		String theFileName = aWSdata.getTargetFileName();
  		File theFile = new File(theFileName);
  		
  		if (theFile.exists())
			{
				setCurrentActiveFile(theFileName);
				theStatusBar.setStatusReady();
				theTargetView.reset();											//create new tree
				theTargetView.loadFile(theFileName, SchemaPanel.theTargetUTFCheck);
			}
  	}
  }

	/**
	 * Loads or starts the rule sheet, then ties it to the target schema by setting its DTD URI
	 * and, when needed, its root element.
	 */
	private void processRuleAction(WorkspaceData aWSdata)
  {
  	if (aWSdata != null)
  	{
  		String theFileName = aWSdata.getRuleFileName();
  		File theFile = new File(theFileName);
  		
  		// An existing rule file is loaded. Otherwise a new sheet is started under that name, so a
  		// workspace may name a rule file that does not exist yet.
  		if (theFile.exists())
			{		
				setCurrentActiveFile(theFileName);
				theStatusBar.setStatusReady();
				
        theRuleView.reset();											//create new tree
				theRuleView.loadFile(theFileName);
			}
      else {
      	theRuleView.newFile(theFileName);
      }
      
      // The target file's name without its directories becomes the rule view's DTD URI; for
      // example, /work/order.dtd gives order.dtd.
      theFileName = aWSdata.getTargetFileName();

      String theDTDName = "";
      try {
        File theTargetFile = new File(theFileName);
        theDTDName = theTargetFile.getName();
        // The URL from toURL is discarded. Both the normal path and the catch set the same URI,
        // and the catch also prints the stack trace.
        theTargetFile.toURL();
        theRuleView.setDTDURI(theDTDName);
                
      } catch (MalformedURLException e) {
        theRuleView.setDTDURI(theDTDName);
        e.printStackTrace();
      }
    
      // Read after processTargetAction has loaded the target, so callers must run the target step
      // first for this name to match the current target.
      String theTargetDTDName = theTargetView.getTree().getTreeRootName();

      // rule file for root attrib is priority
      String ruleFileRootName = theRuleView.getMappingRuleBuilder().getRootElement();
      
      // A root element already named by the rule sheet wins. Only a null or empty one is replaced
      // by the target tree's root name.
      if (ruleFileRootName == null || 0 >= ruleFileRootName.length())
        theRuleView.getMappingRuleBuilder().setRootElement(theTargetDTDName);
  	}
  }
  
  /**
   * Prompts for a rule path only when the current file name fails validateFilePath. A valid path,
   * whether current or chosen, leads to the error.noDataToSave status message. Cancelling leads to
   * info.saveCancelled.
   */
  private void saveAction()
  {
		boolean theStatus = FileBrowserDialog.validateFilePath(theCurrentFileName);
		String theFileName = "";
		JFileChooser theChooser = new FileBrowserDialog();
			
		theChooser.setFileFilter(theRuleFileFilter);								//save should only save the styleSheet

    while (theStatus == false)
    { 
      // The directory is reapplied on each pass, so a rejected choice reopens the dialog where the
      // user left off.
      theChooser.setCurrentDirectory(theCurrentBrowsePath);
      if (theChooser.showSaveDialog(this) != theChooser.APPROVE_OPTION)
        break;
      theCurrentBrowsePath = theChooser.getCurrentDirectory();
      theFileName = theChooser.getSelectedFile().getAbsolutePath();
      theStatus = FileBrowserDialog.validateFilePath(theFileName);
      
		}
		if (theStatus == true)
		{
			theStatusBar.setStatusString(Resource.getMessage("error.noDataToSave"));
		}
		else
			theStatusBar.setStatusString(Resource.getMessage("info.saveCancelled"));
		
		theChooser = null;
  }
  
  /**
   * Same flow as saveAction, except that it always prompts, because theStatus starts false.
   * Cancelling shows the text.saveCancelled message instead.
   */
  private void saveAsAction()
  {
  	String theFileName = "";
		boolean theStatus = false;
			
		FileBrowserDialog theChooser = new FileBrowserDialog();
			
		theChooser.setCurrentDirectory(theCurrentBrowsePath);
		theChooser.setFileFilter(theRuleFileFilter);							
		
		while (theStatus == false)
		{ 
			theChooser.setCurrentDirectory(theCurrentBrowsePath);
			if (theChooser.showSaveAsDialog(this) != theChooser.APPROVE_OPTION)
				break;
			theCurrentBrowsePath = theChooser.getCurrentDirectory();
			theFileName = theChooser.getSelectedFile().getAbsolutePath();
			theStatus = FileBrowserDialog.validateFilePath(theFileName);
      
		}
		if (theStatus == true)
		{		 
			theStatusBar.setStatusString(Resource.getMessage("error.noDataToSave"));
		}
		else
      theStatusBar.setStatusString(Resource.getMessage("text.saveCancelled"));

		theChooser = null;
  }
    
  /**
   * Prefills the transform dialog with the current workspace's target schema and rule file when a
   * workspace exists. Otherwise the paths stay as init left them. exitDialog is called right after
   * setVisible(true).
   */
  private void transformAction()
	{
		XMLTransformProcessDialog xmlProcess = new XMLTransformProcessDialog(null, true);
    xmlProcess.init();
    
    if (theWS != null) {
    	xmlProcess.setSchemaFilePath(theWS.getTargetFileName());
    	xmlProcess.setRuleFilePath(theWS.getRuleFileName());
    }
	  xmlProcess.setVisible(true);
    
    xmlProcess.exitDialog();
		xmlProcess = null;
	}
  
	/**
	 * Shuts the application down through the launcher when the parent frame is one. The cast
	 * throws ClassCastException for any other kind of JFrame.
	 */
	private void exitAction()
  {
  	ApplicationLauncher theApp = (ApplicationLauncher)this.theParentFrame;
  	if (theApp != null)
    {
	    theApp.shutdown();
    }
    else
    {
      theParentFrame.setVisible(false);
      theParentFrame.dispose();
    }
    
  }

  public String getViewTitle()
  {
    return theViewTitle;
  }
 
  public String getCustomizedViewTitle()
  {
    return theCustomizedViewTitle; 
  }

  /**
   * No work is needed when the view gains focus.
   */
  public void inFocusNow() {}


  /**
   * Records the file name that saveAction checks first before deciding whether to prompt.
   */
  public void setCurrentActiveFile(String aFileName)
  {
    theCurrentFileName = aFileName;
    if (theParentView != null)
    {
    }
  }
  
  /**
   * The help, splash and build strings are all read once in the constructor.
   */
  public String getHelpPath() {
		return theHelpPath;
	}
  
  public String getAboutSplash() {
		return theAboutSplashURL;
	}
  
  public String getAboutInformation() {
		return theBuildInfo;
	}
  
  /**
   * Applies the accepted workspace: names the frame after it, then loads the source, target and
   * rule files in the order the rule step depends on. A null workspace skips the title, and each
   * load step then does nothing.
   */
  private void displayWorkspace() {
  	// set frame title
    if (theWS != null)
		  setFrameTitle(theWS.getName());
    
  	processSourceAction(theWS);
		processTargetAction(theWS);
		processRuleAction(theWS);
  }
}
