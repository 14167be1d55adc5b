/*
 * Wraps the mapping editor's rule table in a scroll pane and turns left clicks on its cells into
 * template and expression displays. The constructor wires the model to this component, builds the
 * table from that model and places it in the viewport before the table's column sizes, popup menu
 * and mouse listener are set up. Loading a mapping file goes through the model, and the table's
 * tree is then expanded to the path the model reports.
 */
package com.ibm.wca.xmltransformer.ui;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

/**
 * The mapping editor spread sheet
 * <br>
 */
public class XSLRuleSpreadSheet  extends JScrollPane
                                 implements MouseListener, XSLRuleUpdateListener {
	
  // Data members

	private Vector   xslSpreadSheetXPathEvent   = null;
	private Vector   xslBuildRuleListener       = null;
  private XSLRuleViewPanel    xslRuleViewPanel       = null;
	private XSLRuleSpreadSheetTable  spreadSheet             = null;
	private XSLRuleSpreadSheetModel  spreadSheetModel        = null;
  				
  /** The constructor */
	public XSLRuleSpreadSheet(XSLRuleViewPanel pXSLRuleViewPanel)
	{
		super();
    xslRuleViewPanel   = pXSLRuleViewPanel;
    xslSpreadSheetXPathEvent  = new Vector();
		xslBuildRuleListener      = new Vector();
		// The model receives this component, so it must be created before the table that renders
		// it.
		spreadSheetModel          = new XSLRuleSpreadSheetModel(this);
    spreadSheet               = new XSLRuleSpreadSheetTable(spreadSheetModel);
		// The table goes into the viewport before its parent component and columns are set up, so
		// that setup runs with the table already placed.
		this.setViewportView(spreadSheet);
		spreadSheet.setParentComponent(this);
		spreadSheet.initDefaultTableColumnsSize();
    spreadSheet.initPopupMenu();
    spreadSheet.addMouseListener(this);
	}
  
  // functions
  
  public XSLRuleViewPanel getViewPane()
  {
    return xslRuleViewPanel;
  }
  
  /** This function returns the table */
	public XSLRuleSpreadSheetTable getTable() 
	{
    return spreadSheet;
  }

  /** This function returns the table model */
	public XSLRuleSpreadSheetModel getTableModel() {
    return spreadSheetModel;
  }

  /** This function is to reset the data */
	public void reset() 
	{
    spreadSheetModel.clearSpreadSheet();
  }

	public void ruleUpdateActionPerformed(XSLRuleUpdateEvent evt) {      
  }
	
  /** This function is to load a xsl mapping file */
  public boolean loadMappingFile(String pMappingFilePath)
  {
    boolean        isSuccess = false;
    // Whatever setDocument returns, the tree is still expanded to the model's loading path on the
    // next line.
    isSuccess          = spreadSheetModel.setDocument(pMappingFilePath);    
    spreadSheet.getTree().expandPath(spreadSheetModel.getPathLoading());
    return isSuccess;
  }

  /**
   * MouseListener interface
   * <br>
   */
  public void mouseClicked(MouseEvent pEvent)
  {
    Point point    = new Point(pEvent.getX(), pEvent.getY());
    int   modifier  = pEvent.getModifiers();
    int   rowIndex  = spreadSheet.rowAtPoint(point);
    int   colIndex  = spreadSheet.columnAtPoint(point);
    String colName  = spreadSheet.getColumnName(colIndex);
    // This requires the modifiers to equal the left-button mask exactly, so a left click with
    // Shift or Ctrl held produces a different value and is ignored.
    if (modifier == MouseEvent.BUTTON1_MASK)
    {
      // The table row index doubles as the tree row index, so each table row maps to the tree path
      // shown at the same position.
      TreePath treePath = spreadSheet.getTree().getPathForRow(rowIndex);
      // display template            
      spreadSheetModel.showTemplateFromRowAndCol(xslRuleViewPanel.getParentFrame(), rowIndex, colIndex, colName, treePath);
      // Both display calls get the same frame, row, column, column name and path, and the template
      // display runs first.
      spreadSheetModel.showExpressionFromRowAndCol(xslRuleViewPanel.getParentFrame(), rowIndex, colIndex, colName, treePath);
    }
  }
  
  public void mousePressed(MouseEvent pEvent){}
  public void mouseEntered(MouseEvent pEvent){}
  public void mouseExited(MouseEvent pEvent){}
  public void mouseReleased(MouseEvent pEvent){}					
}
