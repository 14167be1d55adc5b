package com.ibm.wca.xmltransformer.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class XSLSpreadSheetSelectionDialog
  extends JDialog
  implements ActionListener {
  public static final int CANCEL_ACTION = 0;
  public static final int OK_ACTION = 1;

  public int theAction = CANCEL_ACTION;

  protected JButton theOkButton = null;
  protected JButton theCancelButton = null;
  protected JList theDataList = null;
  protected String theOkCmd = "ok";
  protected String theCancelCmd = "cancel";

  public XSLSpreadSheetSelectionDialog(Frame theFrame, String title, boolean isModal) {
    super(theFrame, title, isModal);
  }

  private void init(Object[] listData, String title) {
    Container container = getContentPane();
    container.setLayout(new BorderLayout(10, 10));
    JPanel panel = new JPanel(new BorderLayout(0, 0));
    panel.setBorder(
      BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), title));
    theDataList = new JList(listData);
    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setViewportView(theDataList);
    scrollPane.setBorder(BorderFactory.createEtchedBorder());
    panel.add(scrollPane, BorderLayout.CENTER);
    panel.setPreferredSize(new Dimension(200, 200));

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
    theOkButton = new JButton(Resource.getMessage("button.ok"));
    theOkButton.addActionListener(this);
    theOkButton.setActionCommand(theOkCmd);
    buttonPanel.add(theOkButton);
    theCancelButton = new JButton(Resource.getMessage("button.cancel"));
    theCancelButton.addActionListener(this);
    theCancelButton.setActionCommand(theCancelCmd);
    buttonPanel.add(theCancelButton);
    getContentPane().add(panel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    pack();

    //center layout on the screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dialogSize = getPreferredSize();
    int x = screenSize.width / 2 - dialogSize.width / 2;
    int y = screenSize.height / 2 - dialogSize.height / 2;
    setLocation(x, y);
  }

  public Object[] showDialog(String title, Object[] listData) {
    Object[] outData = null;
    init(listData, title);
    show();
    if (theAction == OK_ACTION) {
      outData = theDataList.getSelectedValues();
    }
    return outData;
  }

  private void closeDialog() {
    setVisible(false);
    dispose();
  }

  public void actionPerformed(ActionEvent event) {
    String cmd = event.getActionCommand();
    if (cmd.compareTo(theOkCmd) == 0) {
      theAction = OK_ACTION;
      closeDialog();
    }
    else if (cmd.compareTo(theCancelCmd) == 0) {
      theAction = CANCEL_ACTION;
      closeDialog();
    }
  }
}
