/*
 * Builds a fixed-size, non-resizable "Open Workspace" window from Swing components that private
 * getters create lazily. Each getter builds its component on the first call, stores it in its
 * field and returns that same instance on later calls. initialize sets the window properties and
 * then installs the content pane. Asking for the content pane builds the whole tree: a workspace
 * panel, a schema panel holding source, target and rule rows, and a strip of four buttons. Every
 * panel uses a null layout, so each child is placed by absolute setBounds coordinates relative to
 * its parent.
 */
package com.ibm.wca.xmltransformer.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class OpenWorkspace extends JFrame {
  /**
   * Each component field starts null, and null means its getter has not built it yet; after a
   * successful build the field holds the one instance that every later getter call returns.
   */
  private JButton ivjJButton2 = null;
  private JButton ivjJButton31 = null;
  private JComboBox ivjJComboBox1 = null;
  private JPanel ivjJFrameContentPane = null;
  private JPanel ivjJPanel1 = null;
  private JButton ivjRuleFileButton = null;
  private JLabel ivjRuleLabel = null;
  private JTextField ivjruleTextField = null;
  private JPanel ivjSchemaPanel = null;
  private JButton ivjsourceFileButton = null;
  private JLabel ivjsourceLabel = null;
  private JTextField ivjsourceTextField = null;
  private JButton ivjTargetFileButton = null;
  private JLabel ivjtargetLabel = null;
  private JTextField ivjtargetTextField = null;
  private JButton ivjtheCancelButton = null;
  private JButton ivjtheOKButton = null;
  private JPanel ivjtheRulePanel = null;
  private JPanel ivjtheSourcePanel = null;
  private JPanel ivjtheTargetPanel = null;
  private JPanel ivjworkspacePanel = null;
  private JLabel ivjWorkspaceLabel1 = null;
  private JTextField ivjJTextField1 = null;
  private JLabel ivjWorkspaceLabel11 = null;

/** 
 * OpenWorkspace constructor.
 */
public OpenWorkspace() {
	// The no-argument path is the one that builds the window, because initialize is what triggers
	// construction of the component tree.
	super();
	initialize();
}
/** 
 * OpenWorkspace constructor with a title; the components are not initialized.
 * @param title java.lang.String
 */
public OpenWorkspace(String title) {
	// Because initialize is not called here, the window name, size, close operation, resizable
	// flag and content pane all keep their JFrame defaults.
	super(title);
}
/** 
 * Return the JButton2 property value.
 * @return JButton
 */
private JButton getJButton2() {
	// The null check matters because callers such as getJPanel1 call this getter twice in one
	// statement, once for the component and once for its name, and both calls must return the same
	// button.
	if (ivjJButton2 == null) {
		try {
			ivjJButton2 = new javax.swing.JButton();
			ivjJButton2.setName("JButton2");
			ivjJButton2.setText("Whatever");
			// Coordinates are relative to JPanel1; the four buttons sit at x 12, 109, 206 and 303,
			// each 85 wide and 12 apart, so the last ends at 388 inside the panel's 400 width.
			ivjJButton2.setBounds(206, 23, 85, 27);
			// The action command, not the button text, is what ActionEvents from this button
			// carry, so listeners would see "Button3" rather than "Whatever".
			ivjJButton2.setActionCommand("Button3");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton2;
}
/** 
 * Return the JButton31 property value.
 * @return JButton
 */
private JButton getJButton31() {
	if (ivjJButton31 == null) {
		try {
			ivjJButton31 = new javax.swing.JButton();
			ivjJButton31.setName("JButton31");
			ivjJButton31.setText("Remove");
			ivjJButton31.setBounds(109, 23, 85, 27);
			ivjJButton31.setActionCommand("Button2");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton31;
}
/** 
 * Return the JComboBox1 property value.
 * @return JComboBox
 */
private JComboBox getJComboBox1() {
	if (ivjJComboBox1 == null) {
		try {
			ivjJComboBox1 = new javax.swing.JComboBox();
			ivjJComboBox1.setName("JComboBox1");
			// The combo box spans x 69 to 400 inside the 412-wide workspace panel, just right of
			// the right-aligned "Name" label that ends at x 55.
			ivjJComboBox1.setBounds(69, 18, 331, 27);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBox1;
}
/** 
 * Return the JFrameContentPane property value.
 * @return JPanel
 */
private JPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new javax.swing.JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			// With a null layout, the add calls below do not resize children, so each child keeps
			// the bounds its own getter set.
			ivjJFrameContentPane.setLayout(null);
			// Calling getJFrameContentPane() inside its own build block does not recurse endlessly
			// because the field was assigned above, so the inner call returns at once; the three
			// panels stack vertically at y 7–164, 175–386 and 386–441.
			getJFrameContentPane().add(getworkspacePanel(), getworkspacePanel().getName());
			getJFrameContentPane().add(getSchemaPanel(), getSchemaPanel().getName());
			getJFrameContentPane().add(getJPanel1(), getJPanel1().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}
/** 
 * Return the JPanel1 property value.
 * @return JPanel
 */
private JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(null);
			// y 386 is exactly where SchemaPanel ends (175 + 211), so the button strip sits
			// directly below it.
			ivjJPanel1.setBounds(9, 386, 400, 55);
			getJPanel1().add(getJButton2(), getJButton2().getName());
			getJPanel1().add(gettheCancelButton(), gettheCancelButton().getName());
			getJPanel1().add(gettheOKButton(), gettheOKButton().getName());
			getJPanel1().add(getJButton31(), getJButton31().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/** 
 * Return the JTextField1 property value.
 * @return JTextField
 */
private JTextField getJTextField1() {
	if (ivjJTextField1 == null) {
		try {
			ivjJTextField1 = new javax.swing.JTextField();
			ivjJTextField1.setName("JTextField1");
			// The field starts at x 91, just past the right-aligned "Description" label that ends
			// at x 81 (10 + 71).
			ivjJTextField1.setBounds(91, 121, 303, 21);
			// Not editable, so the user cannot type into the description; only code could change
			// its text.
			ivjJTextField1.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextField1;
}
/** 
 * Return the ruleFileButton property value.
 * @return JButton
 */
private JButton getRuleFileButton() {
	if (ivjRuleFileButton == null) {
		try {
			ivjRuleFileButton = new javax.swing.JButton();
			ivjRuleFileButton.setName("RuleFileButton");
			ivjRuleFileButton.setText("JButton1");
			// The 22×23 button sits at x 363, right of the text field that ends at 353 (127 +
			// 226), so each row reads label, field, button; source and target rows use the same
			// geometry.
			ivjRuleFileButton.setBounds(363, 9, 22, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRuleFileButton;
}
/** 
 * Return the RuleLabel property value.
 * @return JLabel
 */
private JLabel getRuleLabel() {
	if (ivjRuleLabel == null) {
		try {
			ivjRuleLabel = new javax.swing.JLabel();
			ivjRuleLabel.setName("RuleLabel");
			// The label spans x 10 to 119 and the text field starts at 127, leaving an 8-pixel gap
			// in every row.
			ivjRuleLabel.setText("Rule Filename");
			ivjRuleLabel.setBounds(10, 11, 109, 17);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRuleLabel;
}
/** 
 * Return the ruleTextField property value.
 * @return JTextField
 */
private JTextField getruleTextField() {
	if (ivjruleTextField == null) {
		try {
			ivjruleTextField = new javax.swing.JTextField();
			ivjruleTextField.setName("ruleTextField");
			ivjruleTextField.setBounds(127, 11, 226, 21);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjruleTextField;
}
/** 
 * Return the SchemaPanel property value.
 * @return JPanel
 */
private JPanel getSchemaPanel() {
	if (ivjSchemaPanel == null) {
		try {
			ivjSchemaPanel = new javax.swing.JPanel();
			ivjSchemaPanel.setName("SchemaPanel");
			ivjSchemaPanel.setBorder(new EtchedBorder());
			ivjSchemaPanel.setLayout(null);
			// At x 11 with width 412, the panel ends at 423, inside the 433-wide frame.
			ivjSchemaPanel.setBounds(11, 175, 412, 211);
			// The three rows sit at y 46, 97 and 155 within this 211-high panel, each 40 high, so
			// they do not overlap.
			getSchemaPanel().add(gettheSourcePanel(), gettheSourcePanel().getName());
			getSchemaPanel().add(gettheTargetPanel(), gettheTargetPanel().getName());
			getSchemaPanel().add(gettheRulePanel(), gettheRulePanel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSchemaPanel;
}
/** 
 * Return the sourceFileButton property value.
 * @return JButton
 */
private JButton getsourceFileButton() {
	if (ivjsourceFileButton == null) {
		try {
			ivjsourceFileButton = new javax.swing.JButton();
			ivjsourceFileButton.setName("sourceFileButton");
			ivjsourceFileButton.setText("JButton1");
			ivjsourceFileButton.setBounds(363, 9, 22, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjsourceFileButton;
}
/** 
 * Return the sourceLabel property value.
 * @return JLabel
 */
private JLabel getsourceLabel() {
	if (ivjsourceLabel == null) {
		try {
			ivjsourceLabel = new javax.swing.JLabel();
			ivjsourceLabel.setName("sourceLabel");
			ivjsourceLabel.setText("Source Filename");
			ivjsourceLabel.setBounds(10, 11, 109, 17);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjsourceLabel;
}
/** 
 * Return the sourceTextField property value.
 * @return JTextField
 */
private JTextField getsourceTextField() {
	if (ivjsourceTextField == null) {
		try {
			ivjsourceTextField = new javax.swing.JTextField();
			ivjsourceTextField.setName("sourceTextField");
			ivjsourceTextField.setBounds(127, 11, 226, 21);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjsourceTextField;
}
/** 
 * Return the TargetFileButton property value.
 * @return JButton
 */
private JButton getTargetFileButton() {
	if (ivjTargetFileButton == null) {
		try {
			ivjTargetFileButton = new javax.swing.JButton();
			ivjTargetFileButton.setName("TargetFileButton");
			ivjTargetFileButton.setText("JButton1");
			ivjTargetFileButton.setBounds(363, 9, 22, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTargetFileButton;
}
/** 
 * Return the targetLabel property value.
 * @return JLabel
 */
private JLabel gettargetLabel() {
	if (ivjtargetLabel == null) {
		try {
			ivjtargetLabel = new javax.swing.JLabel();
			ivjtargetLabel.setName("targetLabel");
			ivjtargetLabel.setText("Target Filename");
			ivjtargetLabel.setBounds(10, 11, 109, 17);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtargetLabel;
}
/** 
 * Return the targetTextField property value.
 * @return JTextField
 */
private JTextField gettargetTextField() {
	if (ivjtargetTextField == null) {
		try {
			ivjtargetTextField = new javax.swing.JTextField();
			ivjtargetTextField.setName("targetTextField");
			ivjtargetTextField.setBounds(127, 11, 226, 21);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtargetTextField;
}
/** 
 * Return the theCancelButton property value.
 * @return JButton
 */
private JButton gettheCancelButton() {
	if (ivjtheCancelButton == null) {
		try {
			ivjtheCancelButton = new javax.swing.JButton();
			ivjtheCancelButton.setName("theCancelButton");
			ivjtheCancelButton.setText("Cancel");
			ivjtheCancelButton.setBounds(303, 23, 85, 27);
			// With an empty string set, AbstractButton.getActionCommand returns "" instead of
			// falling back to the button text, so events from this button carry an empty command
			// rather than "Cancel".
			ivjtheCancelButton.setActionCommand("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtheCancelButton;
}
/** 
 * Return the theOKButton property value.
 * @return JButton
 */
private JButton gettheOKButton() {
	if (ivjtheOKButton == null) {
		try {
			ivjtheOKButton = new javax.swing.JButton();
			ivjtheOKButton.setName("theOKButton");
			ivjtheOKButton.setText("OK");
			ivjtheOKButton.setBounds(12, 23, 85, 27);
			// As with Cancel, events from OK carry an empty command, so a listener cannot tell the
			// two apart by action command alone.
			ivjtheOKButton.setActionCommand("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtheOKButton;
}
/** 
 * Return the theRulePanel property value.
 * @return JPanel
 */
private JPanel gettheRulePanel() {
	if (ivjtheRulePanel == null) {
		try {
			ivjtheRulePanel = new javax.swing.JPanel();
			ivjtheRulePanel.setName("theRulePanel");
			ivjtheRulePanel.setLayout(null);
			// The rule row ends at y 195, inside the 211-high schema panel, leaving room below the
			// target row that ends at 137.
			ivjtheRulePanel.setBounds(7, 155, 397, 40);
			gettheRulePanel().add(getRuleLabel(), getRuleLabel().getName());
			gettheRulePanel().add(getruleTextField(), getruleTextField().getName());
			gettheRulePanel().add(getRuleFileButton(), getRuleFileButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtheRulePanel;
}
/** 
 * Return the theSourcePanel property value.
 * @return JPanel
 */
private JPanel gettheSourcePanel() {
	if (ivjtheSourcePanel == null) {
		try {
			ivjtheSourcePanel = new javax.swing.JPanel();
			ivjtheSourcePanel.setName("theSourcePanel");
			ivjtheSourcePanel.setLayout(null);
			ivjtheSourcePanel.setBounds(6, 46, 397, 40);
			gettheSourcePanel().add(getsourceLabel(), getsourceLabel().getName());
			gettheSourcePanel().add(getsourceTextField(), getsourceTextField().getName());
			gettheSourcePanel().add(getsourceFileButton(), getsourceFileButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtheSourcePanel;
}
/** 
 * Return the theTargetPanel property value.
 * @return JPanel
 */
private JPanel gettheTargetPanel() {
	if (ivjtheTargetPanel == null) {
		try {
			ivjtheTargetPanel = new javax.swing.JPanel();
			ivjtheTargetPanel.setName("theTargetPanel");
			ivjtheTargetPanel.setLayout(null);
			ivjtheTargetPanel.setBounds(9, 97, 397, 40);
			gettheTargetPanel().add(gettargetLabel(), gettargetLabel().getName());
			gettheTargetPanel().add(gettargetTextField(), gettargetTextField().getName());
			gettheTargetPanel().add(getTargetFileButton(), getTargetFileButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtheTargetPanel;
}
/** 
 * Return the WorkspaceLabel1 property value.
 * @return JLabel
 */
private JLabel getWorkspaceLabel1() {
	if (ivjWorkspaceLabel1 == null) {
		try {
			ivjWorkspaceLabel1 = new javax.swing.JLabel();
			ivjWorkspaceLabel1.setName("WorkspaceLabel1");
			ivjWorkspaceLabel1.setText("Name");
			ivjWorkspaceLabel1.setBounds(16, 20, 39, 17);
			// Right alignment keeps "Name" flush against the combo box that starts at x 69.
			ivjWorkspaceLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjWorkspaceLabel1;
}
/** 
 * Return the WorkspaceLabel11 property value.
 * @return JLabel
 */
private JLabel getWorkspaceLabel11() {
	if (ivjWorkspaceLabel11 == null) {
		try {
			ivjWorkspaceLabel11 = new javax.swing.JLabel();
			ivjWorkspaceLabel11.setName("WorkspaceLabel11");
			ivjWorkspaceLabel11.setText("Description");
			ivjWorkspaceLabel11.setBounds(10, 125, 71, 17);
			ivjWorkspaceLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjWorkspaceLabel11;
}
/** 
 * Return the workspacePanel property value.
 * @return JPanel
 */
private JPanel getworkspacePanel() {
	if (ivjworkspacePanel == null) {
		try {
			ivjworkspacePanel = new javax.swing.JPanel();
			ivjworkspacePanel.setName("workspacePanel");
			ivjworkspacePanel.setBorder(new EtchedBorder());
			ivjworkspacePanel.setLayout(null);
			// Like SchemaPanel, this panel is 412 wide and drawn with an etched border; its 157
			// height ends at y 164, above SchemaPanel at 175.
			ivjworkspacePanel.setBounds(13, 7, 412, 157);
			getworkspacePanel().add(getJComboBox1(), getJComboBox1().getName());
			getworkspacePanel().add(getWorkspaceLabel1(), getWorkspaceLabel1().getName());
			getworkspacePanel().add(getWorkspaceLabel11(), getWorkspaceLabel11().getName());
			getworkspacePanel().add(getJTextField1(), getJTextField1().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjworkspacePanel;
}
/** 
 * Called whenever the part throws an exception; exceptions are ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/** 
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("OpenWorkspace");
		// DISPOSE_ON_CLOSE releases the window but does not stop the JVM, which is why main adds
		// its own listener that exits.
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setResizable(false);
		// The 433×451 size includes the frame's decorations, so the panels' absolute bounds (up to
		// x 425 and y 441) must fit in what remains.
		setSize(433, 451);
		setTitle("Open Workspace");
		// This line comes last, and it is where the whole component tree is built, through the
		// chain of getters starting at getJFrameContentPane.
		setContentPane(getJFrameContentPane());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/** 
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		OpenWorkspace aOpenWorkspace;
		aOpenWorkspace = new OpenWorkspace();
		// windowClosing runs before the default close operation, so when the window is launched
		// from main, closing it ends the process instead of only disposing the window.
		aOpenWorkspace.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Exit status 0 is returned regardless of how the window was used.
				System.exit(0);
			};
		});
		aOpenWorkspace.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JFrame");
		exception.printStackTrace(System.out);
	}
}
}
