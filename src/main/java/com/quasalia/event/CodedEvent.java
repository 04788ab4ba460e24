/*
 * Event carrying an int code and optional data, passing both straight to the FhBaseEvent
 * constructors.
 */
package com.quasalia.event;

import com.talvotix.utils.eventbus.FhBaseEvent;

/**
 * 带编码的事件
 */

public class CodedEvent extends FhBaseEvent {


    public static final int EVENT_CODE = 0X1500;

    public CodedEvent(int what) {
        super(what);
    }

    public CodedEvent(int what, Object data) {
        super(what, data);
    }
}
