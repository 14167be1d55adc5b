/*
 * Builds a titled form with three file path inputs (source and target limited to dtd files, rule
 * limited to xsl files) and two checkboxes placed under the source and target inputs. The label
 * width is measured before any row is built, so every input starts at the same offset. Checkbox
 * changes are written to static flags that every instance shares. The getters read the current
 * text on demand and strip one trailing dot. updatePanel fills the inputs from workspace data, and
 * cleanUp drops the field references, so the getters, focus and update methods need the fields
 * still set.
 */
package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.FileBrowserDialog;
import com.ibm.wca.common.ui.FilePathField;
import com.ibm.wca.common.util.StringWidthCalculator;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel for entering the source, target and rule file names.
 */
public class SchemaPanel extends JPanel implements ActionListener, KeyListener, FocusListener {

  private FilePathField theSourceFileField;
  private FilePathField theTargetFileField;
  private FilePathField theRuleFileField;

  private JCheckBox theSourceFileCheckBox;
  private JCheckBox theTargetFileCheckBox;
  
  /**
   * Static, so the choice outlives each panel: every new checkbox starts from this value and
   * actionPerformed overwrites it.
   */
  public static boolean theSourceUTFCheck = true;
  public static boolean theTargetUTFCheck = true;

  // Allowed schema file extensions
  String[] schemaFileTypes = {"dtd"};
  // Allowed XSL file extensions
  String[] xslFileType = {"xsl"};

  /**
   * Set in initialize to the widest of three labels plus one em space; the input rows and the
   * checkbox spacers are both sized from it.
   */
  int theLabelWidth = 0;
  int theGaps = 0;
  int theWidth = 0;
  int theHeight = 0;


  public SchemaPanel () {
    initialize();
  }

  private void initialize() {
    try {
      setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), Resource.getMessage("text.fileInfo")));
      // One column with any number of rows and 5 pixel gaps; rows appear in the order they are
      // added below.
      this.setLayout(new GridLayout(0, 1, 5, 5));

       // Calculate the label's maximum length, so that all the input text fields
          // can be positioned vertically aligned.
          FontMetrics fontMetrics = getFontMetrics(getFont());
          StringWidthCalculator calculator = new StringWidthCalculator(fontMetrics);
          calculator.considerString(Resource.getMessage("text.sourceLabel"));
          calculator.considerString(Resource.getMessage("text.targetFileLabel"));
          calculator.considerString(Resource.getMessage("text.ruleLabel"));

          // For example, if the widest label measures 80 pixels and an em space measures 10, every
          // label slot becomes 90 pixels wide.
          theLabelWidth = calculator.getMaxWidth() + calculator.getEmSpaceWidth();

          // The panel width comes from a message resource; a non-numeric value makes parseInt
          // throw, and the catch below then skips adding every row.
          theWidth = Integer.parseInt(Resource.getMessage("text.workspaceDialogWidth"));

      // Row order is source input, its checkbox, target input, its checkbox, rule input;
      // theLabelWidth and theWidth must already be set because each setup method reads them.
      this.add(setupSourceFileField());
      this.add(setupSourceFileCheckBox());
      this.add(setupTargetFileField()); 
      this.add(setupTargetFileCheckBox()); 
      this.add(setupRuleFileField());   
        
    } catch (Exception e) {
      // Exceptions are printed and swallowed, so construction still completes with whatever rows
      // were already added.
      e.printStackTrace();
    }
  }

  /**
   * Release non-GUI resources before closing the dialog
   */
  public void cleanUp() {
    // Only these references are dropped; the checkboxes and the static flags keep their values.
    theSourceFileField        = null;
    theTargetFileField        = null;
    theRuleFileField     = null;
    schemaFileTypes             = null;
    xslFileType               = null;
  }
  
  private JPanel setupSourceFileCheckBox(){
    JPanel panel = new JPanel(new FlowLayout(5, 5, 0));
        
    // A blank label sized to the label width plus 2 pixels acts as a spacer, so the checkbox lines
    // up under the input instead of under the label text.
    JLabel label = new JLabel(" ");
    label.setPreferredSize(new Dimension (theLabelWidth+2, label.getPreferredSize().height));
    
    theSourceFileCheckBox = new JCheckBox(Resource.getMessage("text.sourceUTFLabel"), theSourceUTFCheck);
    // The action command lets actionPerformed tell this box from the target box, since both report
    // to this panel.
    theSourceFileCheckBox.setActionCommand("sourceUTF");
    theSourceFileCheckBox.addActionListener(this);
    
    panel.add(label);
    panel.add(theSourceFileCheckBox);
    
    return panel;
  }
  
  private JPanel setupTargetFileCheckBox(){
    JPanel panel = new JPanel(new FlowLayout(5, 5, 0));
        
    JLabel label = new JLabel(" ");
    label.setPreferredSize(new Dimension (theLabelWidth+2, label.getPreferredSize().height));
    
    // Starts from the shared static flag, so it shows the last choice made in any panel.
    theTargetFileCheckBox = new JCheckBox(Resource.getMessage("text.targetUTFLabel"), theTargetUTFCheck);
    theTargetFileCheckBox.setActionCommand("targetUTF");
    theTargetFileCheckBox.addActionListener(this);
    
    panel.add(label);
    panel.add(theTargetFileCheckBox);
    
    return panel;
  }

  /**
   * Build source file input component
   */
  private JPanel setupSourceFileField(){
    // Components are laid out with a 5 pixel horizontal gap and no vertical gap.
    JPanel panel = new JPanel(new FlowLayout(5, 5, 0));
    
    try {
      //----------------------------------------------
      //create a source file field
      theSourceFileField = new FilePathField();
      String label = Resource.getMessage("text.sourceLabel");
      theSourceFileField.setLabel(label);
      theSourceFileField.setLabelWidth(theLabelWidth);

      theSourceFileField.init();
      theSourceFileField.addInputFieldKeyListener(this);
      theSourceFileField.addInputFieldFocusListener(this);
      // The browse filter uses schemaFileTypes, so only dtd is offered, and dtd is also registered
      // as the default extension.
      theSourceFileField.setFileFilter(schemaFileTypes, FileBrowserDialog.dtdFileTypeDescription);
      theSourceFileField.setDefaultFileExtension("dtd");
      
      // The field is added before sizing so the panel's preferred height reflects it; the field's
      // width is then fixed to theWidth minus theGaps.
      panel.add(theSourceFileField);
      
      // set the width of the panel
      theSourceFileField.setPreferredSize(new Dimension(theWidth-theGaps, panel.getPreferredSize().height));

    } catch (Exception e) {
      e.printStackTrace();
    }

    return panel;
  }

  /**
   * Build target file input component
   */
  private JPanel setupTargetFileField(){
    JPanel panel = new JPanel(new FlowLayout(5, 5, 0));
        
    try {
      //----------------------------------------------
      //create a target file field
      theTargetFileField = new FilePathField();
      String label = Resource.getMessage("text.targetLabel");
      theTargetFileField.setLabel(label);
      theTargetFileField.setLabelWidth(theLabelWidth);

      theTargetFileField.init();
      theTargetFileField.addInputFieldKeyListener(this);
      theTargetFileField.addInputFieldFocusListener(this);
      // The target input shares the source input's dtd filter list and default extension.
      theTargetFileField.setFileFilter(schemaFileTypes, FileBrowserDialog.dtdFileTypeDescription);
      theTargetFileField.setDefaultFileExtension("dtd");

      panel.add(theTargetFileField);
      theTargetFileField.setPreferredSize(new Dimension(theWidth-theGaps, panel.getPreferredSize().height));
        
    } catch (Exception e) {
      e.printStackTrace();
    }

    return panel;
  }

  /**
   * Build rule file input component
   */
  private JPanel setupRuleFileField(){
    JPanel panel = new JPanel(new FlowLayout(5, 5, 0));
        
    try {
      //----------------------------------------------
      //create a rule file field
      theRuleFileField = new FilePathField();
      String label = Resource.getMessage("text.ruleLabel");
      theRuleFileField.setLabel(label);
      theRuleFileField.setLabelWidth(theLabelWidth);

      theRuleFileField.init();
      theRuleFileField.addInputFieldKeyListener(this);
      theRuleFileField.addInputFieldFocusListener(this);
      // Only the rule input uses the xsl list and default extension.
      theRuleFileField.setFileFilter(xslFileType, FileBrowserDialog.xslFileTypeDescription);
      theRuleFileField.setDefaultFileExtension("xsl");

      panel.add(theRuleFileField);
      theRuleFileField.setPreferredSize(new Dimension(theWidth-theGaps, panel.getPreferredSize().height));
      
    } catch (Exception e) {
      e.printStackTrace();
    }

    return panel;
  }

  /**
   * Returns the inner text field of the rule input, not the path string.
   */
  public JTextField getRuleFileField(){
    return theRuleFileField.getTextField();
  }

  /**
   * Get the source file name entered into source file input field.
   * A trailing "." is stripped from the file name.
   */
  public String getSourceFileName () {
    String sourcefileName = theSourceFileField.getText();
    // Only one trailing dot is removed: "rules." becomes "rules", "rules.." becomes "rules.", and
    // empty text stays empty.
    if (sourcefileName.endsWith(".")){
      sourcefileName = sourcefileName.substring(0, sourcefileName.length()-1);
    }
    return sourcefileName;
  }

  /**
   * Get the target file name entered into target file input field.
   * A trailing "." is stripped from the file name.
   */
  public String getTargetFileName () {
    String targetfileName = theTargetFileField.getText();
    // Applies the same single trailing dot rule as getSourceFileName.
    if (targetfileName.endsWith(".")){
      targetfileName = targetfileName.substring(0, targetfileName.length()-1);
    }
    return targetfileName;
  }

  /**
   * Get the rule file name entered into rule file input field.
   * A trailing "." is stripped from the file name.
   */
  public String getRuleFileName () {
    String rulefileName  = theRuleFileField.getText();
    // Applies the same single trailing dot rule as getSourceFileName.
    if (rulefileName.endsWith(".")){
      rulefileName = rulefileName.substring(0, rulefileName.length()-1);
    }
    return rulefileName ;
  }

  /**
   * Update schema file panel components
   */
  public void updatePanel(WorkspaceData theWorkspaceData) {
    try {
      String sourceFileName = null, targetFileName = null, ruleFileName = null;

      //----------------------------------------------
      //initialize all the fields with current file names
      if (theWorkspaceData != null) {
        sourceFileName = theWorkspaceData.getSourceFileName();
        targetFileName = theWorkspaceData.getTargetFileName();
        ruleFileName = theWorkspaceData.getRuleFileName();
      }
      else {
        sourceFileName = "";
        targetFileName = "";
        ruleFileName = "";
      }

      // If a setText call throws, the fields set before it keep their new text and the later ones
      // keep their old text.
      theSourceFileField.setText(sourceFileName);
      theTargetFileField.setText(targetFileName);
      theRuleFileField.setText(ruleFileName);
      
    } catch (Exception e) {
      e.printStackTrace();
    }   
  }

  /**
   * Set focus on the source file input field
   */
  public void setSourceFocus () {
    // Focus goes to the inner text field rather than to the composite path field.
    theSourceFileField.getTextField().requestFocus();
  }

  /**
   * Set focus on the target file input field
   */
  public void setTargetFocus () {
    theTargetFileField.getTextField().requestFocus();
  }

  /**
   * Set focus on the rule file input field
   */
  public void setRuleFocus () {
    theRuleFileField.getTextField().requestFocus();
  }

  /**
   * Invoked when an action occurs.
   */
  public void actionPerformed(ActionEvent e) {   
    try {
      String theAction = e.getActionCommand();

      // compareTo returns 0 only on an exact match, and any other command is ignored.
      if (theAction.compareTo("sourceUTF") == 0){
        // Writing the static flag makes the new choice visible to every SchemaPanel and to any
        // code that reads theSourceUTFCheck.
        theSourceUTFCheck = theSourceFileCheckBox.isSelected();
      } else if (theAction.compareTo("targetUTF") == 0){
        theTargetUTFCheck = theTargetFileCheckBox.isSelected();
      }
    } catch (Exception f){
      f.printStackTrace();
    }
  }

  /**
   * Key events arrive from the three input fields; this handler and focusGained only cast the
   * source and take no other action.
   */
  public void keyTyped(KeyEvent e) {
    JTextField theSource = (JTextField)e.getSource();
    if (theSource == null){
    }
  }

  public void keyReleased(KeyEvent e) {

  }

  public void keyPressed(KeyEvent e) {

  }

  public void focusGained(FocusEvent e) {
    JTextField theSource = (JTextField)e.getSource();
    if (theSource == null){
    }
  }

  public void focusLost(FocusEvent e) {

  }
}
