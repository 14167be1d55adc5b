package com.ibm.wca.xmltransformer.ui;

import com.ibm.wca.common.ui.BaseEvent;
import com.ibm.wca.common.ui.BaseListener;

import java.util.Vector;

// handle events -  XSLRuleUpdateListener

public class XSLRuleListener extends BaseListener
{
  // data members
  private Vector theXSLRuleUpdateListener;
  
  // constructor
  public XSLRuleListener()
  { 
    // Typed list kept in addition to the base class list, so update events can use the typed
    // callback.
    theXSLRuleUpdateListener = new Vector();
  }
  
  // functions
  // override the parent function, maintain the listener list of this class
  public void addActionListener(Object pListener)
  {
    super.addActionListener(pListener);
      
    // Every listener goes to the base class, but only XSLRuleUpdateListener instances are added
    // here, and each only once.
    if( pListener instanceof XSLRuleUpdateListener &&
      !theXSLRuleUpdateListener.contains(pListener) )
      theXSLRuleUpdateListener.addElement(pListener);
  }
  
  
  // override the parent function, maintain the listener list of this class
  public void removeActionListener( Object pListener )
  {
    super.removeActionListener(pListener);
    
    if( pListener instanceof XSLRuleUpdateListener )
      theXSLRuleUpdateListener.removeElement(pListener);
  }
  
  // override the parent function
  public synchronized void notifyActionListeners (BaseEvent pEvent)
  {
    // Base listeners are notified first; update events then also reach the typed listeners.
    super.notifyActionListeners(pEvent);
    
    // see if we can handle it here
    if (pEvent instanceof XSLRuleUpdateEvent)      
      notifyActionListeners( (XSLRuleUpdateEvent)(pEvent) );
  }
  

  // notify listeners
  public synchronized void notifyActionListeners(XSLRuleUpdateEvent pEvent)
  {
    XSLRuleUpdateListener evListener = null;
    
    // get a cloned vector
    Vector v = (Vector)theXSLRuleUpdateListener.clone();

    // go through all the elements and pass the event to them
    for (int i = 0; i < v.size(); i++)
    {
      // v is a snapshot, so listeners added or removed during a callback take effect only from the
      // next notification.
      evListener = (XSLRuleUpdateListener)(v.elementAt(i));
                
      if (evListener != null)
      {
        // call the registered object
        evListener.ruleUpdateActionPerformed(pEvent);
      }	
    }
  }      
}
