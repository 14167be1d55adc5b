/*
 * Shows one read-only text view in a dialog with a single Close button, filled either by
 * serializing a DOM element or from a plain string. The constructor that is called stores exactly
 * one of the two sources, and init builds the text area before calling displayInfo, since both
 * displayInfo overloads write into it. The window is packed and then centered at its preferred
 * size.
 */
package com.ibm.wca.xmltransformer.ui;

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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class XSLRuleDisplayDialog extends JDialog implements ActionListener
{
  // data members
  protected Node            theTemplate     = null;  
  /**
   * Starts empty so that, when the Node constructor is used with a null node, init falls back to
   * the not-applicable message.
   */
  protected String          theText         = "";
  protected JButton        theOkButton     = null;  
  protected JTextArea      theTextArea     = null;
  protected String          theOkCmd        = "ok";
  
  // constructors
  public XSLRuleDisplayDialog(
    String pName,
    Node pTemplate,
    Frame pParentFrame,
    boolean pModal
  )
  {
    super(pParentFrame, pModal);
    theTemplate = pTemplate;
    init(pName);
  }

  public XSLRuleDisplayDialog(
    String pName,
    String pText,
    Frame pParentFrame,
    boolean pModal
  )
  {
    super(pParentFrame, pModal);
    theText = pText;
    init(pName);
  }
  
  private void init(String pName)
  {
    setTitle(pName);
    getContentPane().setLayout(new BorderLayout(5,5));
    
    theTextArea     = new JTextArea(10, 50);
    theTextArea.setEditable(false); 
    JScrollPane jscrollPane = new JScrollPane();
    jscrollPane.setViewportView(theTextArea);
          
    // The template wins whenever it is set; the text is shown only when no node was given.
    if (theTemplate != null)
      displayInfo(theTemplate);
    else
      displayInfo(theText);
    
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
    
    theOkButton = new JButton(Resource.getMessage("button.close"));
    theOkButton.addActionListener(this);
    theOkButton.setActionCommand(theOkCmd);      
    panel.add(theOkButton);
    
    getContentPane().add(jscrollPane);
    getContentPane().add(panel, BorderLayout.SOUTH);
    
    // use the preferred dialog size to make it center justify
    pack();
    
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = this.getPreferredSize();
    // No explicit size is set, so centering uses the packed preferred size, which comes from the
    // 10x50 text area plus the button row.
    setLocation(screenSize.width/2 - size.width/2, screenSize.height/2 - size.height/2);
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
        serial.serialize((Element)pNode);
        // Only an Element can be shown; other node types fail the cast, and an IOException leaves
        // the area empty.
        theTextArea.setText(os.toString());
      }
      catch (IOException e) {}
    }
  }
  
  protected void displayInfo(String pText)
  {
    // Null or empty text becomes the localized not-applicable message.
    if ((pText == null) || (pText.length() < 1))
      pText = Resource.getMessage("text.notApply");
    
    theTextArea.setLineWrap(true);
    theTextArea.setText(pText);
  }
  
  // helper
  private void closeDialog()
  {
    setVisible(false);
    dispose();
  }
  
  //ActionListener interface
  public void actionPerformed(ActionEvent evt)
  {
    String sCmd = evt.getActionCommand();
    
    // Only the Close command is handled; any other command string does nothing.
    if (sCmd.compareTo(theOkCmd) == 0)
    {
      closeDialog();
    }
  }
}
