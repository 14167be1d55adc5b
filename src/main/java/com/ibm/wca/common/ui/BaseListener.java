/*
 * Keeps a list of status bar listeners and passes events to them; add and remove take any object
 * but act only on StatusBarListener instances, and each status bar event goes to every listener in
 * the order added.
 */
package com.ibm.wca.common.ui;

import java.util.Vector;

public class BaseListener {

    private Vector          theStatusBarListener;

    public BaseListener() {
        theStatusBarListener = new Vector();
    }

    public void addActionListener( Object listener ) {
        // Duplicates are skipped, so a listener added twice is still updated once per event.
        if( listener instanceof StatusBarListener && !theStatusBarListener.contains( listener ) )
            theStatusBarListener.addElement( listener );
    }

    public void removeActionListener( Object listener ) {
        if( listener instanceof StatusBarListener )
            theStatusBarListener.removeElement( listener );
    }

    public synchronized void notifyActionListeners( BaseEvent event ) {
        if( event instanceof StatusBarEvent )
            notifyActionListeners( (StatusBarEvent)event );
    }

    public synchronized void notifyActionListeners( StatusBarEvent event ) {
        StatusBarListener       listener = null;
        Vector                  v;

        // Iterating a copy lets a listener's update add or remove listeners without shifting the
        // loop.
        v = (Vector)theStatusBarListener.clone();
        for( int     i=0; i < v.size(); i++ ) {
            listener = (StatusBarListener)v.elementAt( i );
            if( listener != null )
                listener.update( event );
        }
    }
}
