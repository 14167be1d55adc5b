package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.BaseEvent;
import org.apache.xerces.dom.AttrImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Specialization of a JTree class.
 */
public class SchemaTree  extends JTree 
        implements DragSourceListener, DropTargetListener,
                   DragGestureListener, MouseListener {
  /**
   * tree model
   */
  protected XMLTreeModel theModel;
  /**
   * drag source
   */
  protected DragSource theDragSource = null;

  /**
   * drop target
   */
  protected DropTarget theDropTarget = null;

  /**
   * shows drop target path
   */
  protected TreePath theDropTargetPath = null;

  /**
   * the current selected node
   */
   protected XMLNode theCurrentSelectedNode = null;

  /**
   * is this tree drag source
   */
  protected boolean isDragEnabled = false;

  /**
   * Is this tree drag drop source
   */
  protected boolean isDropEnabled = false;

  /**
   * Created anew by init(). addActionListener and notifyActionListeners need init() or
   * setTreeListener() to have run first.
   */
  protected SchemaTreeListener theTreeListener = null;

  protected JPopupMenu thePopupMenu = null;

  protected boolean isDebugging = false;


  /**
   * Build a Tree from the specified model.
   */
  public SchemaTree(XMLTreeModel theModel) {
    super(theModel);
    this.theModel = theModel;
  }

  /**
   * Build a tree using the provided Document.
   * The model for the tree is built but drag/drop behavior is not initialized.
   * @param theRootNode the document to show in this tree
   */
  public SchemaTree(Document theRootNode) {
    // The model must be set before setContent, which writes into theModel.
    super();
    theModel = new XMLTreeModel();
    setModel(theModel);
    setContent(theRootNode);
  }

  /**
   * Call once after construction. It replaces any listener given to setTreeListener, and with it
   * that listener's registered action listeners. Drag and drop work only for the flags passed
   * here.
   */
  public void init(boolean isdragEnabled, boolean isdropEnabled) {
    this.isDragEnabled = isdragEnabled;
    this.isDropEnabled = isdropEnabled;
    TreeCellRenderer renderer = new SchemaTreeCellRenderer();
    setCellRenderer(renderer);

    // Dispatches tree events to the registered action listeners.
    theTreeListener = new SchemaTreeListener();

    if (this.isDragEnabled) {
      theDragSource = DragSource.getDefaultDragSource();
      // Registering here means dragGestureRecognized only fires on drag-enabled trees, where
      // theDragSource is set.
      theDragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    if (this.isDropEnabled) {
      theDropTarget = new DropTarget(this, this);
    }

    addMouseListener(this);

    // Keeps mouse events flowing to processMouseEvent, which opens the popup menu.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }  

  /**
   * Provide content for the tree at the time of its graphical
   * representation.  Tree is empty until this method is invoked.
   * @param theRootNode the loaded document
   */
  public void setContent(Document theRootNode) {
    // build model
    theModel.setDocument(theRootNode);
  }

  /**
   * Return the tree root
   */
  public XMLTreeNode getTreeRoot() {
    return theModel.getRootNode();
  }

  /**
   * Return the tree root as String
   */
  public String getTreeRootName() {
    // Expects the model to have a root, so call this after setContent.
    return theModel.getRootNode().toString();
  }
  public void reset() {
    theModel.removeAllChildren();
  }

  /**
   * Set the schema tree listener
   */
  public void setTreeListener(SchemaTreeListener listener) {
    theTreeListener = listener;
  }

  /**
   * Get the schema tree listener
   */
  public SchemaTreeListener getTreeListener() {
    return theTreeListener;
  }

  public void addActionListener(Object listener) {
    theTreeListener.addActionListener(listener);
  }
  public void removeActionListener(Object listener) {
    theTreeListener.removeActionListener(listener);
  }

  /**
   * Notify the action listeners
   * @param event the base Event to notify listeners with
   */
  public synchronized void notifyActionListeners(BaseEvent event) {
    // Synchronized on the tree, like drop(), so notifications from a drop do not interleave with
    // other notifications.
    theTreeListener.notifyActionListeners (event);
  }

  ///////////////////////////////////////////////////////////////
  // DragSourceListener methods                                //
  ///////////////////////////////////////////////////////////////

  /**
   * Drag and drop process is ended
   * @param DragSourceDropEvent event
   */
  public void dragDropEnd(DragSourceDropEvent event) {
    debugMsg("dragDropEnd");
  }

  /**
   * When a Drag and Drop process enters a DragSourceContext
   * @param DragSourceDragEvent event
   */
  public void dragEnter(DragSourceDragEvent event) {
    debugMsg("dragEnter");
  }

  /**
   * When a Drag and Drop process exits a DragSourceContext
   * @param DragSourceEvent event
   */
  public void dragExit(DragSourceEvent event) {
    debugMsg("dragExit");
  }

  /**
   * A Drag and Drop process moves over a DragSourceContext
   * @param DragSourceDragEvent dsde
   */
  public void dragOver(DragSourceDragEvent dsde) {
    debugMsg("dragOver");
    if (isDragEnabled) {
      debugMsg("dragOver Action");
    }
  }

  /**
   * A Drag and Drop has changed during a drop operation
   * @param DragSourceDragEvent event
   */
  public void dropActionChanged(DragSourceDragEvent event) {
    debugMsg("dragActionChanged");
  }

  /////////////////////////////////////////////////////////////////
  // DropTargetListener methods                                  //
  /////////////////////////////////////////////////////////////////

  /**
   * A drag has entered a drop site that has indicated it might accept it
   * @param DropTargetDragEvent event
   */
  public void dragEnter(DropTargetDragEvent event) {
    debugMsg("dragEnter");

    if (isDropEnabled) {
      debugMsg("dragEnter Action");

      // accept copy or move drag
      event.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
    }
  }

  /**
   * A drag has left a drop site that has indicated it might accept it
   * @param DropTargetEvent event
   */
  public void dragExit(DropTargetEvent event) {
    debugMsg("dragExit");
  }

  /**
   * A drag is in progress over a drop site that has indicated it might accept it
   * @param DropTargetDragEvent event
   */
  public void dragOver(DropTargetDragEvent event) {
    debugMsg("dragOver");

    Point ploc = event.getLocation();
    // Null when the pointer is over no row. The selection is then cleared, and a drop at that spot
    // is rejected.
    theDropTargetPath  = getPathForLocation(ploc.x, ploc.y);
    setSelectionPath(theDropTargetPath );
  }

  /**
   * Accept the drop and notify the listeners that the dragged node
   * was dropped onto the node at the drop location.
   * @param DropTargetDropEvent event
   */
  public synchronized void drop(DropTargetDropEvent event) {
    debugMsg("drop");

    try {
      Transferable tr = event.getTransferable();
      // If there is no supported data flavor type presented in drop events,
      // reject it
      if (tr.isDataFlavorSupported(XMLTransferableTreeNode.DEFAULT_MUTABLE_TREENODE_FLAVOR)) {
        if (theDropTargetPath != null) {
          // The drop is accepted before the dragged data is read. A payload that is not an XMLNode
          // is then rejected and reported as failed.
          event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

          // obtain selection as drop target
          DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) theDropTargetPath.getLastPathComponent();
          // Tree nodes are expected to hold XMLNode user objects.
          XMLNode userObject = (XMLNode) treeNode.getUserObject();

          // obtain node which is dragged
          Object o = tr.getTransferData(XMLTransferableTreeNode.DEFAULT_MUTABLE_TREENODE_FLAVOR);
          // Listeners get the DOM nodes: the dragged node first and the drop target second.
          if (o instanceof XMLNode) {
            XMLNode schemaNode;
            schemaNode = (XMLNode) o;
            // notify the listeners that we have dropped one node onto another
            notifyActionListeners(new SchemaTreeDragDropEvent(this, schemaNode.getNode(), userObject.getNode()));
          }
          else {
            debugMsg("Node = " + o.toString());
            event.rejectDrop();
          }
          // Success is reported only when the payload was an XMLNode.
          event.getDropTargetContext().dropComplete(o instanceof XMLNode);
        }
        else {
          debugMsg("No drop target");
          event.rejectDrop();
        }
      }
      else {
        System.err.println("No supported flavor, the drop source has been rejected");
        event.rejectDrop();
      }
    }
    catch (IOException e) {
      e.printStackTrace();
      event.rejectDrop();
    }
    catch (UnsupportedFlavorException e) {
      e.printStackTrace();
      event.rejectDrop();
    }
    catch (Exception e) {
      e.printStackTrace();
      event.rejectDrop();
    }
  }

  /**
   * Drop action changed
   * @param DropTargetDragEvent event
   */
  public void dropActionChanged(DropTargetDragEvent event) {
    debugMsg("dropActionChanged");
  }

  /////////////////////////////////////////////////////////////////

  /**
   *  A drag gesture has been initiated.
   */
  public void dragGestureRecognized(DragGestureEvent event) {
    // Drags the current selection, which may differ from the node under the pointer when the
    // gesture starts.
    TreePath path = getSelectionPath();

    // Go no further if nothing was selected
    if(path != null){
      // Get the Node corresponding to the TreePath's
      // last path component. Create a
      // XMLTransferableTreeNode since we
      // can't transfer a TreePath only a TreeNode
      DefaultMutableTreeNode tn = (DefaultMutableTreeNode)path.getLastPathComponent();
      XMLTransferableTreeNode node = new XMLTransferableTreeNode(tn);

      // Begin the drag
      theDragSource.startDrag (event, DragSource.DefaultCopyDrop,
                    node, this);
    }
    else {
      debugMsg("nothing to drag");
      getToolkit().beep();
    }
  }

  /**
   * True only for the document element, whose parent is a Xerces DocumentImpl. Attributes have no
   * parent node and give false, as do nodes of other DOM implementations.
   */
  public boolean isRootElement(Node theNode) {
    boolean isRoot = false;
    Node parentNode = theNode.getParentNode();
    if (parentNode instanceof DocumentImpl){
      isRoot=true;
    }
    return isRoot;
  }

   /**
    * Get the current selected node.
    *
    * @return XMLNode Selected/highlighted node.
    */
   public XMLNode getCurrentSelectedNode() {
      return theCurrentSelectedNode;
   }

  /**
   * Appends to any existing menu, so a second call adds the items again. An empty string adds a
   * separator, and each item's text is also its action command.
   */
  public JPopupMenu initPopupMenu(ActionListener buttonHandler,String[] miItem) {
    if (thePopupMenu == null) {
      thePopupMenu = new JPopupMenu();
    } 
    JMenuItem newitem = null;
    for (int i = 0; i < miItem.length; i++) {
      if (miItem[i].length() < 1) {
        thePopupMenu.addSeparator();
      }
      else {
        newitem = new JMenuItem(miItem[i]);
        newitem.setActionCommand(miItem[i]);
        newitem.addActionListener(buttonHandler);   
        thePopupMenu.add(newitem);
      }
    }
    return thePopupMenu;
  }
   public void setPopupMenu(JPopupMenu thePop){
      thePopupMenu = thePop;
   }

   public JPopupMenu getPopupMenu(){
      return thePopupMenu;
   }

  /**
   * Display the popup menu
   */
  protected void showPopupMenu(MouseEvent e) {
    // The popup opens only for attributes and non-root elements. The root element and other node
    // types get none.
    boolean allowPopup = false;
    Point ploc = new Point(e.getX(), e.getY());
    // Null over empty space, in which case theCurrentSelectedNode keeps its previous value.
    TreePath selPath = getPathForLocation(ploc.x, ploc.y);

    // is the popup appropriate?
    if (selPath != null) {
      // get current selected node from mouse event
      theCurrentSelectedNode = (XMLNode)((DefaultMutableTreeNode)selPath.getLastPathComponent()).getUserObject();

      // theCurrentSelectedNode has just been overwritten, even if no menu ends up being shown.
      if (theCurrentSelectedNode != null) {
        // highlight the node selected
        setSelectionPath(selPath);     
        Node theNode = theCurrentSelectedNode.getNode();

        if (theNode != null) {
          if (isRootElement(theNode)){ // not allowed to popup menu due to root element
          }
          else if (theNode instanceof AttrImpl){
            allowPopup = true;
          }
          else if (theNode instanceof ElementImpl){
            allowPopup = true;
          }
        }
      }
    }
    
    // No menu appears before initPopupMenu or setPopupMenu has supplied one.
    if (thePopupMenu != null && allowPopup) {
      thePopupMenu.show (this, e.getX(), e.getY());
    }
  }

  public void processMouseEvent(MouseEvent e) {
    // JTree's own handling runs first. The popup check then runs on every mouse event, because the
    // trigger is a press on some platforms and a release on others.
    super.processMouseEvent(e);
    if (e.isPopupTrigger()) {
      showPopupMenu(e);
    }
  }

  /////////////////////////////////////////////////////////////////
  // MouseListener methods                                       //
  /////////////////////////////////////////////////////////////////

  /**
   * Invoked when the mouse button has been clicked (pressed
   * and released) on a component.
   */
  public void mouseClicked(MouseEvent e) {
  }

  /**
   * Invoked when a mouse button has been pressed on a component.
   */
  public void mousePressed(MouseEvent e) {
  }

  /**
   * Invoked when the mouse enters a component.
   */
  public void mouseEntered(MouseEvent e) {
  }

  /**
   * Invoked when the mouse exits a component.
   */
  public void mouseExited(MouseEvent e) {
  }

  /**
   * Invoked when a mouse button has been released on a component.
   */
  public void mouseReleased(MouseEvent e) {
  }

  public void debugMsg(String msg) {
    // Output appears only when isDebugging is true.
    if (isDebugging) {
      System.out.println(msg);
    }
  }

}
