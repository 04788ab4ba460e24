package com.oblatia.app.common.event;

/** The base of the app's bus events: which event it is (what) and the data it carries. */
public class EventMessage {
    public int what;
    public Object data;

    public EventMessage() {
    }

    public EventMessage(int what) {
        this.what = what;
    }

    public EventMessage(int what, Object data) {
        this.what = what;
        this.data = data;
    }
}
