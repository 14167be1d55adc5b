package com.ibm.wca.common.ui;

import java.util.EventObject;

// base of the events that a BaseListener hands on

public class BaseEvent extends EventObject {

    /**
     * Carries only the source; subclasses give the kind of event.
     */
    public BaseEvent( Object source ) {
        super( source );
    }
}
