/*
 * Builds a dialog for viewing configuration rules: a rule list on the left and, on the right, a
 * parameter table stacked above a read-only preview area, with Close and Cancel buttons below.
 * Each constructor ends in init, which assembles the work area and buttons, packs, then resizes
 * the window to a fifth of the screen and centers it. The rule list and parameter rows come from
 * fixed arrays built inside this class. The displayInfo overloads fill the preview from a DOM
 * element or from plain text, and both buttons close and dispose the dialog.
 */
package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.xmltransformer.rule.RuleTemplate;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class  XSLConfigurationRuleDisplayDialog extends    JDialog
                                                implements  ActionListener
{
  // data members
  protected HashMap      theConfigRuleList = null;
  protected JButton      theOkButton       = null;  
  protected JButton      theCancelButton   = null;  
  protected JTable       theRuleListTable  = null;
  protected DefaultTableModel   theRuleListModel  = null;
  protected JTable       theRuleParamTable      = null;
  protected DefaultTableModel   theRuleParamModel      = null;
  protected JTextArea    theTextArea       = null;
  /**
   * Action commands that the buttons carry and actionPerformed compares against, so one handler
   * can tell the two buttons apart.
   */
  protected String       theOkCmd          = "ok";
  protected String       theCancelCmd      = "cancel";
  
  // constructors
  public XSLConfigurationRuleDisplayDialog(
    String pName,
    HashMap pConfigRuleList,
    Frame pParentFrame,
    boolean pModal)
  {
    super(pParentFrame, pModal);
    setConfigurationRules(pConfigRuleList);
    // An empty title becomes the localized new-rule text; a null name passes through unchanged,
    // because equals on the literal returns false for null.
    if("".equals(pName))
      pName = Resource.getMessage("text.newMappingRule");
    init(pName);
  }
  
  public XSLConfigurationRuleDisplayDialog(String pName, Frame pParentFrame, boolean pModal)
  {
    super(pParentFrame, pModal);
    init(pName);
  }
  
  private void init(String pName)
  {
    setTitle(pName);
    getContentPane().setLayout(new BorderLayout(5,5));
    getContentPane().add(setupWorkArea());
    getContentPane().add(setupButtons(), BorderLayout.SOUTH);
    
    // use the dialog size to make it center justify
    pack();
    
    Dimension dScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // pack has already laid out the children; this call overrides the packed size, so a 1280x1024
    // screen gives a 256x204 dialog.
    setSize(dScreenSize.width/5, dScreenSize.height/5);
    Dimension dSize = this.getSize();
    // Centers from the size just set: 640-128 = 512 and 512-102 = 410 for the example above.
    setLocation(dScreenSize.width/2 - dSize.width/2, dScreenSize.height/2 - dSize.height/2);
  }

  public JPanel setupWorkArea()
  {
    JPanel jp = new JPanel(new BorderLayout(0, 0));
    JSplitPane spBottom = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    JSplitPane spWorkArea = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        
    spBottom.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    spWorkArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    spBottom.setDividerSize(4);
    spWorkArea.setDividerSize(4);
    
    // The vertical split holds the parameter table on top and the preview below; the horizontal
    // split puts the rule list left of that pair.
    spBottom.add(setupRuleParamView());
    spBottom.add(setupTextArea());
      
    spWorkArea.add(setupConfigRuleListView());
    spWorkArea.add(spBottom);
    
    jp.add(spWorkArea, BorderLayout.CENTER);
      
    Dimension dim = jp.getPreferredSize();
    // Preferred size is read after the splits are filled, so the rule list starts at about a third
    // of the panel width.
    spWorkArea.setDividerLocation(dim.width/3);
    // Integer division happens before the multiply, so a preferred height of 300 gives 37*7 = 259
    // rather than 262 for the top pane.
    spBottom.setDividerLocation(dim.height/8 * 7);
      
    return jp;
  }

  private JPanel setupConfigRuleListView()
  {
  	JPanel jp = new JPanel(new BorderLayout());
  	jp.setBorder(BorderFactory.createTitledBorder(
                 BorderFactory.createEmptyBorder(), Resource.getMessage("text.ruleList")));
  	
    Object[] names = {"ID", Resource.getMessage("text.name")};
    Object[][] data = getTableData();
    
    theRuleListModel = new DefaultTableModel(data, names);
    theRuleListTable = new JTable(theRuleListModel);

    JScrollPane jsp = new JScrollPane();   
    jsp.setViewportView(theRuleListTable);
    
    // Removing the ID column only hides it from the view; the model keeps it at index 0, so IDs
    // stay readable through theRuleListModel.
    String colToRemove = theRuleListTable.getColumnName(0);
    TableColumn col = theRuleListTable.getColumn(colToRemove);
    theRuleListTable.removeColumn(col);

  	jp.add(jsp);
  		
    return jp;
  }
  
  public JPanel setupRuleParamView()
  {
  	JPanel jp = new JPanel(new BorderLayout());  	
    jp.setBorder(BorderFactory.createTitledBorder(
                 BorderFactory.createEmptyBorder(), Resource.getMessage("text.parameters")));
  	
    Object[] names = {Resource.getMessage("text.ruleParam"),
                      Resource.getMessage("text.ruleParamValue")};
    Object[][] data =
    {
      {"Source", "%X"},
      {"Target", "%y"}
    };
    
    theRuleParamModel = new DefaultTableModel(data, names);
    theRuleParamTable = new JTable(theRuleParamModel);
    
    JScrollPane jsp = new JScrollPane();   
    jsp.setViewportView(theRuleParamTable);

    // JSplitPane honours minimum sizes, so this limits how far the divider can squeeze the
    // parameter table.
    jp.setMinimumSize(new Dimension(100,20));
    jp.add(jsp);

    return jp;
  }
  
  private JPanel setupTextArea()
  {
    JPanel jp = new JPanel(new BorderLayout());
    jp.setBorder(BorderFactory.createTitledBorder(
                 BorderFactory.createEmptyBorder(), Resource.getMessage("text.Preview")));  
  	
    theTextArea = new JTextArea(10, 50);
    theTextArea.setEditable(false);

    JScrollPane jsp = new JScrollPane();   
    jsp.setViewportView(theTextArea);
    
    jp.add(jsp);
    return jp;    
  }
  
  private JPanel setupButtons()
  {    
    JPanel jp = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));

    theOkButton = new JButton(Resource.getMessage("button.close"));
    theOkButton.addActionListener(this);
    theOkButton.setActionCommand(theOkCmd);      
    jp.add(theOkButton);

    theCancelButton = new JButton(Resource.getMessage("button.cancel"));
    theCancelButton.addActionListener(this);
    theCancelButton.setActionCommand(theCancelCmd);    
    jp.add(theCancelButton);
    
    return jp;
  }
  
  //functions
  public void setConfigurationRules(AbstractMap arg)
  {
    // Every key is cast to String and every value to RuleTemplate, so a map holding other types
    // throws ClassCastException here.
    Iterator it = arg.entrySet().iterator();
    Map.Entry entry;
    
    while (it.hasNext())
    {
      entry = (Map.Entry) it.next();
      String id = (String) entry.getKey();      
      RuleTemplate ruleTemplate = (RuleTemplate) entry.getValue();
    }
  }
  
  private Object[][] getTableData()
  {
  	Object[][] data = {
  		{"Element", "Match Element", "true"},
  		{"Element", "Create Element", "false"},
  		{"Attribute", "Match Attribute", "false"},
  		{null, null, null},
  		{null, null, null}
  	};
  	return data;
  }
  
  protected void displayInfo(Node pNode)
  {
    if (pNode != null)
    {
      try
      {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        OutputFormat format  = new OutputFormat();
        format.setIndenting(true);
        format.setPreserveSpace(true);
        XMLSerializer serial = new XMLSerializer( os, format );
        // The cast means pNode must be an Element; any other node type fails with
        // ClassCastException rather than being shown.
        serial.serialize((Element)pNode);
        // Only reached after a full serialization; on IOException the preview keeps its previous
        // text, and a null node also leaves it untouched.
        theTextArea.setText(os.toString());
      }
      catch (IOException e) {}
    }
  }
  
  protected void displayInfo(String pText)
  {
    // Both null and empty text show the localized not-applicable message, so the preview never
    // goes blank through this path.
    if ((pText == null) || (pText.length() < 1))
      pText = Resource.getMessage("text.notApply");
    
    // Wrapping is switched on only for plain text; serialized XML from the other overload keeps
    // its own line breaks.
    theTextArea.setLineWrap(true);
    theTextArea.setText(pText);
  }
  
  // helper
  private void closeDialog()
  {
    setVisible(false);
    // Hiding first and then disposing releases the native window resources; the dialog can be
    // shown again later, but it must be laid out once more.
    dispose();
  }
  
  //ActionListener interface
  public void actionPerformed(ActionEvent evt)
  {
    String sCmd = evt.getActionCommand();
    
    // compareTo returning 0 means the strings are equal; commands matching neither constant are
    // ignored.
    if (sCmd.compareTo(theOkCmd) == 0)
    {
      closeDialog();
    }
    else if (sCmd.compareTo(theCancelCmd) == 0)
    {
      closeDialog();
    }
  }
}
