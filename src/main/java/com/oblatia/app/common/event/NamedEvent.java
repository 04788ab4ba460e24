/*
 * Event identified by a name, with an optional payload stored in the data field it inherits.
 */
package com.oblatia.app.common.event;

/**
 * 事件类
 */
public class NamedEvent extends EventMessage {
    public String name;

    public NamedEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    /**
     * Leaves the inherited data field at whatever EventMessage initialises it to.
     */
    public NamedEvent(String name) {
        this.name = name;
    }

}
