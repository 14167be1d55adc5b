package com.ibm.wca.common.ui;

import java.util.EventListener;

/**
 * This is the listener for StatusBar event.
 */
public interface StatusBarListener extends EventListener {
    /**
     * Called for each status bar event; the event holds only its source.
     */
    public void update( StatusBarEvent event );
}
