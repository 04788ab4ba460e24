/*
 * Event object that holds only a protocol URI, set through its public field.
 */
package com.talvotix.utils.eventbus;

public class FhLoginViewCloseEvent {
    public String protocolUri;//协议uri
}
