/*
 * Event message for the home module. It wraps an integer key, and optionally a value, in
 * EventMessage so that subscribers can branch on the three keys below.
 */
package com.syrora.utils.eventbus.event;

import com.oblatia.app.common.event.EventMessage;

/**
 * <p>Description: 首页模块 Event</p>
 */
public class SyroRaEvent extends EventMessage {

    public static final int EVENT_BUS_KEY_GAIN_COUNTRY_CODE = 1;

    public static final int EVENT_BUS_KEY_CLOSE_BIND_PHONE_ACTIVITY = 2;

    public static final int EVENT_BUS_KEY_BIND_PHONE_SUCCESS = 3;

    public SyroRaEvent(int key){
        super(key);
    }

    public SyroRaEvent(int key, Object value){
        super(key,value);
    }

}
