/*
 * Pairs a boolean outcome with a message string, both set once through the constructor.
 */
package com.oblatia.framework.ui.subscribe.model;

public class FlagWithMessage {
    public boolean flag;
    public String message;

    public FlagWithMessage( boolean flag, String message ) {
        this.flag = flag;
        this.message = message;
    }
}
