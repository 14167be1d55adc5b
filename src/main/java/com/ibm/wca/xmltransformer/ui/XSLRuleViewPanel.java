package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.ImageResource;
import com.ibm.wca.common.ui.MultiTabPanel;
import com.ibm.wca.common.util.ImageLoader;
import com.ibm.wca.common.xml.XSLFile;
import com.ibm.wca.xmltransformer.rule.XSLMappingRuleBuilder;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

public class XSLRuleViewPanel extends MultiTabPanel implements ActionListener {
  private XSLMappingRuleBuilder xslMappingRuleBuilder = null;
  private XSLRuleSpreadSheet xslSpreadSheet = null;
  private XSLRuleTextArea xslRuleTextArea = null;
  private XSLFile theCurrentFile = null;
  private JFrame theParentFrame = null;

  private JLabel theFileLabel = null;
  private JToggleButton theLockTemplateButton = null;
  private JLabel theTemplateLabel = null;
  private String theCurrentTemplateTitleString = "";
  private String LOCK_TEMPLATE_BUTTON_CLICKED = "lock";
  private ImageIcon theLockIcon = null;
  private ImageIcon theUnlockIcon = null;

  public void init() {
    theBorderTitle = Resource.getMessage("text.ruleView");
    Vector theTabLabels = new Vector();
    Vector theTabComponents = new Vector();

    //setup various panel that will be used in this view
    xslMappingRuleBuilder = new XSLMappingRuleBuilder(this);
    xslMappingRuleBuilder.init();

    xslSpreadSheet = new XSLRuleSpreadSheet(this);
    theTabLabels.add(Resource.getMessage("text.spreadSheet"));
    theTabComponents.add(xslSpreadSheet);

    xslRuleTextArea = new XSLRuleTextArea();
    theTabLabels.add(Resource.getMessage("text.xslRuleInformation"));
    theTabComponents.add(new JScrollPane(xslRuleTextArea));
    xslSpreadSheet.getTableModel().setMappingRuleBuilder(xslMappingRuleBuilder);
    xslMappingRuleBuilder.addActionListener(xslSpreadSheet);
    xslMappingRuleBuilder.addActionListener(xslRuleTextArea);

    initPanel(theTabLabels, theTabComponents, JTabbedPane.BOTTOM);

    initNorthComponent(setupInformationPanel());
  }

  public JPanel setupInformationPanel() {
    JPanel infoPanel = new JPanel(new GridLayout(0, 2));
    ImageIcon imgFileIcon = ImageLoader.loadIcon(ImageResource.getName("label.currentFolder"));

    theFileLabel = new JLabel("", imgFileIcon, JLabel.LEFT);
    infoPanel.add(theFileLabel);

    JPanel templatePanel = new JPanel(new BorderLayout(1, 1));

    theCurrentTemplateTitleString = Resource.getMessage(
      "text.fmt.currentTemplate", new String[] {""});
    theTemplateLabel = new JLabel(theCurrentTemplateTitleString);

    theLockIcon = ImageLoader.loadIcon(ImageResource.getName("button.lock"));
    theUnlockIcon = ImageLoader.loadIcon(ImageResource.getName("button.unlock"));
    theLockTemplateButton = new JToggleButton(theUnlockIcon);
    theLockTemplateButton.setSelectedIcon(theLockIcon);
    theLockTemplateButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    theLockTemplateButton.setMargin(new Insets(2, 4, 2, 4));
    theLockTemplateButton.setToolTipText(Resource.getMessage("text.lockSelectTemplateTip"));
    theLockTemplateButton.addActionListener(this);
    theLockTemplateButton.setActionCommand(LOCK_TEMPLATE_BUTTON_CLICKED);

    templatePanel.add(theLockTemplateButton, BorderLayout.WEST);
    templatePanel.add(theTemplateLabel, BorderLayout.CENTER);
    infoPanel.add(templatePanel);
    return infoPanel;
  }

  public void setParentFrame(JFrame frame) {
    theParentFrame = frame;
  }

  public JFrame getParentFrame() {
    return theParentFrame;
  }

  public XSLMappingRuleBuilder getMappingRuleBuilder() {
    return xslMappingRuleBuilder;
  }

  public XSLRuleSpreadSheet getSpreadSheet() {
    return xslSpreadSheet;
  }

  public XSLRuleTextArea getTextArea() {
    return xslRuleTextArea;
  }

  public void loadFile(String fileName) {
    theCurrentFile = new XSLFile(fileName);
    try {
      if (xslSpreadSheet.loadMappingFile(fileName)) {
        theFileLabel.setText(fileName);
      }
      else {
        theFileLabel.setText("");
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void newFile(String fileName) {
    xslMappingRuleBuilder.reinitMappingData(fileName);
    xslSpreadSheet.getTableModel().reinitMappingData(fileName);
    theFileLabel.setText(fileName);
  }

  public void setDTDURI(String dtdURI) {
    xslMappingRuleBuilder.setDTDURI(dtdURI);
  }

  public void reset() {
    xslSpreadSheet.reset();
    xslRuleTextArea.reset();
  }

  public void setCurrentTemplate(String newTarget) {
    theTemplateLabel.setText(theCurrentTemplateTitleString + newTarget);
  }

  public void setLockCurrentTemplate() {
    boolean isLocked = theLockTemplateButton.isSelected();
    theLockTemplateButton.setSelected(isLocked);
    xslMappingRuleBuilder.setLockedTemplateFlag(isLocked);
  }

  public void actionPerformed(ActionEvent actionEvent) {
    String cmd = actionEvent.getActionCommand();
    if (cmd.compareTo(LOCK_TEMPLATE_BUTTON_CLICKED) == 0) {
      setLockCurrentTemplate();
    }
  }
}
