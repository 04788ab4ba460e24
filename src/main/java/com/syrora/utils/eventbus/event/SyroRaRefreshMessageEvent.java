/*
 * Event message for message reminders, built from a key and an optional value through
 * EventMessage.
 */
package com.syrora.utils.eventbus.event;

import com.oblatia.app.common.event.EventMessage;

/**
 * <p>Description: 消息提醒 Event</p>
 */
public class SyroRaRefreshMessageEvent extends EventMessage {

    /**
     * These keys run from 0x1005 to 0x1007, so none of them equals the 1 to 3 keys of SyroRaEvent.
     */
    public static final int EVENT_BUS_KEY_MESSAGE_INFO = 0X1005;

    public static final int EVENT_BUS_KEY_MESSAGE_REFRESH = 0X1006;

    public static final int EVENT_BUS_KEY_MESSAGE_CLEAR = 0X1007;

    public SyroRaRefreshMessageEvent(int key){
        super(key);
    }

    public SyroRaRefreshMessageEvent(int key, Object value){
        super(key,value);
    }

}
