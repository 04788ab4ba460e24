package com.oblatia.app.common.event;

/** The base of the app's bus events: the data they carry. */
public class EventMessage {
    public Object data;
}
