package com.ibm.wca.xmltransformer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * Implements the UI and related interactions for displaying and working with
 * a schema tree.
 */
public class SchemaTargetView extends SchemaViewPanel implements ActionListener {

  /**
   * Resolved once per instance. It is both the menu text and the action command compared in
   * actionPerformed.
   */
  private final String MENU_CREATE_EXPRESSION = Resource.getMessage("menu.createExpression");

  private JPopupMenu thePopupMenu = null;

  private final String[] miTexts = { 
    MENU_CREATE_EXPRESSION
  };

  /**
   * Basic constructor.  Sets title for tree.
   */
  public SchemaTargetView() {
    super();
    theBorderTitle = Resource.getMessage("text.targetView");
  } 

  /* (non-Javadoc)
   * @see com.ibm.wca.xmltransformer.ui.SchemaViewPanel#init(boolean, boolean)
   */
  public void init(boolean isdragEnabled,boolean isdropEnabled) {	  
	super.init(isdragEnabled,isdropEnabled);
	// Without a tree from super.init, no popup menu is built and thePopupMenu stays null.
	if (schemaTree != null){
      thePopupMenu = schemaTree.initPopupMenu(this, miTexts);	
	}
  }

  /**
   * Handles the popup menu actions.
   */
  public void actionPerformed(ActionEvent e) {
    String theAction = e.getActionCommand();
    if (theAction.compareTo(MENU_CREATE_EXPRESSION)==0) {
      // Uses the node stored when the popup opened; the menu only opens over an attribute or
      // non-root element.
      SchemaTreeCreateExpressionEvent createEvt = new SchemaTreeCreateExpressionEvent(this, schemaTree.getCurrentSelectedNode().getNode());
      schemaTree.notifyActionListeners(createEvt);
    }
  }
}
