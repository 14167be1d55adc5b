/*
 * Lets the user pick a template name, a RuleTemplate and the values of that rule's parameters. The
 * caller must call setTemplates and setRules before init, which builds the template list, the rule
 * table and the parameter table in split panes. Selecting a rule row triggers valueChanged, which
 * refills the parameter table with that rule's parameters and their default values. OK commits any
 * open cell edit, sets isOk and closes the dialog. showDialog then reports whether a choice was
 * made, and the caller reads it through getSelectedTemplate, getSelectedRule and getTableData.
 */
package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.xmltransformer.rule.MappingData;
import com.ibm.wca.xmltransformer.rule.RuleTemplate;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog to add a custom mapping rule: the user picks a template, a rule
 * and gives the values of the rule's parameters.
 */
public class CreateMappingRuleDialog extends    JDialog
                                     implements ActionListener, ListSelectionListener
{
  // data members
  protected AbstractList       theTemplates      = null;
  /**
   * Its values become the rule table rows, in the order the map's values iterate.
   */
  protected AbstractMap        theRules          = null;
  /**
   * Holds the RuleTemplate of each rule table row at the same index, so a selected row number maps
   * back to its rule.
   */
  protected Vector             theRuleRows       = null;
  protected JList              theTemplateList   = null;
  protected JTable             theRuleListTable  = null;
  protected DefaultTableModel  theRuleListModel  = null;
  protected JTable             theRuleParamTable = null;
  protected DefaultTableModel  theRuleParamModel = null;
  protected JButton            theOkButton       = null;
  protected JButton            theCancelButton   = null;
  protected String             theOkCmd          = "ok";
  protected String             theCancelCmd      = "cancel";
  /**
   * Only the OK command sets this; Cancel or closing the window leaves it false.
   */
  protected boolean            isOk              = false;

  // constructors
  public CreateMappingRuleDialog(JFrame pOwner, String pTitle, boolean pModal)
  {
    super(pOwner, pTitle, pModal);
  }

  //functions
  public void setTemplates(AbstractList pTemplates)
  {
    theTemplates = pTemplates;
  }

  public void setRules(AbstractMap pRules)
  {
    theRules = pRules;
  }

  public void init()
  {
    getContentPane().setLayout(new BorderLayout(5,5));
    // The work area must be built before the row selection below, because selecting row 0 fires
    // valueChanged, which fills theRuleParamModel. With no rules, that selection throws
    // IllegalArgumentException.
    getContentPane().add(setupWorkArea());
    getContentPane().add(setupButtons(), BorderLayout.SOUTH);
    // the first rule is chosen at first
    theRuleListTable.setRowSelectionInterval(0, 0);
    pack();

    // center the dialog on the screen
    Dimension dScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dSize = this.getPreferredSize();
    // Example: on a 1280x1024 screen, a 650x400 dialog is placed at x = 640 - 325 = 315 and y =
    // 512 - 200 = 312.
    setLocation(dScreenSize.width/2 - dSize.width/2, dScreenSize.height/2 - dSize.height/2);
  }

  public JPanel setupWorkArea()
  {
    JPanel jp = new JPanel(new BorderLayout(0, 0));
    JSplitPane spLeft = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    JSplitPane spWorkArea = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

    spLeft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    spWorkArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    spLeft.setDividerSize(4);
    spWorkArea.setDividerSize(4);

    spLeft.add(setupTemplateListView());
    spLeft.add(setupRuleListView());

    spWorkArea.add(spLeft);
    spWorkArea.add(setupRuleParamView());

    jp.add(spWorkArea, BorderLayout.CENTER);
    return jp;
  }

  private JPanel setupTemplateListView()
  {
    JPanel jp = new JPanel(new BorderLayout());
    jp.setBorder(BorderFactory.createTitledBorder(
                 BorderFactory.createEmptyBorder(), Resource.getMessage("text.templateList")));

    Vector names = new Vector();
    // theTemplates must be set before this runs, and each element must be a
    // MappingData.TemplateData, or the cast fails.
    ListIterator it = theTemplates.listIterator();
    while (it.hasNext())
    {
      names.add(((MappingData.TemplateData) it.next()).getTemplateName());
    }
    theTemplateList = new JList(names);
    theTemplateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // With no templates nothing is selected, so getSelectedTemplate returns null and showDialog
    // returns false.
    theTemplateList.setSelectedIndex(0);

    JScrollPane jsp = new JScrollPane();
    jsp.setViewportView(theTemplateList);
    jsp.setPreferredSize(new Dimension(350, 100));
    jp.add(jsp);
    return jp;
  }

  private JPanel setupRuleListView()
  {
    JPanel jp = new JPanel(new BorderLayout());
    jp.setBorder(BorderFactory.createTitledBorder(
                 BorderFactory.createEmptyBorder(), Resource.getMessage("text.ruleList")));

    Object[] names = {Resource.getMessage("text.name"), Resource.getMessage("text.description")};
    theRuleListModel = new DefaultTableModel(names, 0) {
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    };
    theRuleRows = new Vector();
    // Each rule is added both to theRuleRows and to the table model in the same pass, which keeps
    // row index i of the table in step with theRuleRows.get(i).
    Iterator it = theRules.values().iterator();
    while (it.hasNext())
    {
      RuleTemplate rule = (RuleTemplate) it.next();
      theRuleRows.add(rule);
      theRuleListModel.addRow(new Object[] {rule.getName(), rule.getDescription()});
    }
    theRuleListTable = new JTable(theRuleListModel);
    theRuleListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // This dialog is the listener, so every change of the chosen rule goes through valueChanged.
    theRuleListTable.getSelectionModel().addListSelectionListener(this);

    JScrollPane jsp = new JScrollPane();
    jsp.setViewportView(theRuleListTable);
    jsp.setPreferredSize(new Dimension(350, 150));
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
    // only the value can be edited
    theRuleParamModel = new DefaultTableModel(names, 0) {
      public boolean isCellEditable(int row, int column) {
        return column == 1;
      }
    };
    theRuleParamTable = new JTable(theRuleParamModel);

    JScrollPane jsp = new JScrollPane();
    jsp.setViewportView(theRuleParamTable);
    jsp.setPreferredSize(new Dimension(300, 250));
    jp.add(jsp);
    return jp;
  }

  private JPanel setupButtons()
  {
    JPanel jp = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));

    theOkButton = new JButton(Resource.getMessage("button.ok"));
    theOkButton.addActionListener(this);
    theOkButton.setActionCommand(theOkCmd);
    jp.add(theOkButton);

    theCancelButton = new JButton(Resource.getMessage("button.cancel"));
    theCancelButton.addActionListener(this);
    theCancelButton.setActionCommand(theCancelCmd);
    jp.add(theCancelButton);

    return jp;
  }

  public boolean showDialog()
  {
    setVisible(true);
    // For a modal dialog, setVisible returns only after closeDialog hides it. The result is true
    // only when OK was pressed and both a template and a rule are selected.
    return isOk && getSelectedTemplate() != null && getSelectedRule() != null;
  }

  public String getSelectedTemplate()
  {
    return (String) theTemplateList.getSelectedValue();
  }

  public RuleTemplate getSelectedRule()
  {
    RuleTemplate rule = null;
    int row = theRuleListTable.getSelectedRow();
    if (row != -1)
    {
      // The table has no sorter, so the view row equals the model row and indexes theRuleRows
      // directly.
      rule = (RuleTemplate) theRuleRows.get(row);
    }
    return rule;
  }

  // rows of {parameter name, value}
  public String[][] getTableData()
  {
    // Reads whatever the parameter table holds now. If no rule is selected, the table is empty and
    // the result is a zero-length array.
    int rows = theRuleParamModel.getRowCount();
    String[][] data = new String[rows][2];
    for (int i = 0; i < rows; i++)
    {
      data[i][0] = (String) theRuleParamModel.getValueAt(i, 0);
      data[i][1] = (String) theRuleParamModel.getValueAt(i, 1);
    }
    return data;
  }

  // helper
  private void closeDialog()
  {
    setVisible(false);
    dispose();
  }

  // ListSelectionListener interface: show the parameters of the chosen rule
  public void valueChanged(ListSelectionEvent evt)
  {
    // Old parameters are dropped first, so a cleared selection leaves the table empty instead of
    // showing the previous rule's values.
    theRuleParamModel.setRowCount(0);
    RuleTemplate rule = getSelectedRule();
    if (rule != null)
    {
      Iterator it = rule.getParameters().values().iterator();
      while (it.hasNext())
      {
        RuleTemplate.Parameter param = (RuleTemplate.Parameter) it.next();
        theRuleParamModel.addRow(new Object[] {param.getName(), param.getDefaultValue()});
      }
    }
  }

  //ActionListener interface
  public void actionPerformed(ActionEvent evt)
  {
    String sCmd = evt.getActionCommand();

    // A compareTo result of 0 means the command string equals theOkCmd.
    if (sCmd.compareTo(theOkCmd) == 0)
    {
      // keep a value still being typed
      if (theRuleParamTable.isEditing())
      {
        // stopCellEditing writes the editor's text into theRuleParamModel. Without it,
        // getTableData would return the value from before the edit.
        theRuleParamTable.getCellEditor().stopCellEditing();
      }
      isOk = true;
      closeDialog();
    }
    else if (sCmd.compareTo(theCancelCmd) == 0)
    {
      closeDialog();
    }
  }
}
