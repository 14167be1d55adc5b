package com.ibm.wca.common.ui;

// event for the StatusBarListener of a BaseListener

public class StatusBarEvent extends BaseEvent {

    /**
     * Tells a StatusBarListener to update; only the source is carried.
     */
    public StatusBarEvent( Object source ) {
        super( source );
    }
}
