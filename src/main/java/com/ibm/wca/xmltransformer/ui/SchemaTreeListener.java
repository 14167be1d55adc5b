package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.BaseEvent;
import com.ibm.wca.common.ui.BaseListener;

import java.util.Vector;

// handle events -  SchemaTreeDragDropListener, SchemaTreeCreateExpressionListener

public class SchemaTreeListener extends BaseListener
{
  // data members
  private Vector theDragDropListener;
  /**
   * One object may sit in both lists and in the base list; each list is notified separately.
   */
  private Vector theCreateExpressionListener;

  // constructor
  public SchemaTreeListener()
  {
    theDragDropListener = new Vector();
    theCreateExpressionListener = new Vector();
  }

  // functions
  // override the parent function, maintain the listener lists of this class
  public void addActionListener(Object pListener)
  {
    super.addActionListener(pListener);

    // The contains check keeps a listener once, so it gets each event once from this list.
    if( pListener instanceof SchemaTreeDragDropListener &&
      !theDragDropListener.contains(pListener) )
      theDragDropListener.addElement(pListener);

    if( pListener instanceof SchemaTreeCreateExpressionListener &&
      !theCreateExpressionListener.contains(pListener) )
      theCreateExpressionListener.addElement(pListener);
  }

  // override the parent function, maintain the listener lists of this class
  public void removeActionListener( Object pListener )
  {
    // Removing a listener that was never added changes nothing.
    super.removeActionListener(pListener);

    if( pListener instanceof SchemaTreeDragDropListener )
      theDragDropListener.removeElement(pListener);

    if( pListener instanceof SchemaTreeCreateExpressionListener )
      theCreateExpressionListener.removeElement(pListener);
  }

  // override the parent function
  public synchronized void notifyActionListeners (BaseEvent pEvent)
  {
    // Base listeners are notified before the typed lists.
    super.notifyActionListeners(pEvent);

    // see if we can handle it here
    if (pEvent instanceof SchemaTreeDragDropEvent)
      notifyActionListeners( (SchemaTreeDragDropEvent)(pEvent) );
    else if (pEvent instanceof SchemaTreeCreateExpressionEvent)
      notifyActionListeners( (SchemaTreeCreateExpressionEvent)(pEvent) );
  }

  // notify drag and drop listeners
  public synchronized void notifyActionListeners(SchemaTreeDragDropEvent pEvent)
  {
    SchemaTreeDragDropListener evListener = null;

    // get a cloned vector
    Vector v = (Vector)theDragDropListener.clone();

    // go through all the elements and pass the event to them
    for (int i = 0; i < v.size(); i++)
    {
      evListener = (SchemaTreeDragDropListener)(v.elementAt(i));

      if (evListener != null)
      {
        // call the registered object
        evListener.dropActionPerformed(pEvent);
      }
    }
  }

  // notify create expression listeners
  public synchronized void notifyActionListeners(SchemaTreeCreateExpressionEvent pEvent)
  {
    SchemaTreeCreateExpressionListener evListener = null;

    // get a cloned vector
    Vector v = (Vector)theCreateExpressionListener.clone();

    // go through all the elements and pass the event to them
    for (int i = 0; i < v.size(); i++)
    {
      evListener = (SchemaTreeCreateExpressionListener)(v.elementAt(i));

      if (evListener != null)
      {
        // call the registered object
        evListener.createExpressionActionPerformed(pEvent);
      }
    }
  }
}
