/*
 * Event bus message carrying a JavaScript callback name and the JSON result to hand back to it,
 * usually sent with the what code EVENT_BUS_KEY_JS_CALLBACK.
 */
package com.talvotix.event;

import com.oblatia.app.common.event.EventMessage;

public class FhH5Event extends EventMessage {

    public String callback;
    public String resultJson;

    public static final int EVENT_BUS_KEY_JS_CALLBACK = 0X1001;// js 回调

    public FhH5Event(int what){
        super(what);
    }

    public FhH5Event(int what, Object data){
        super(what, data);
    }

    /**
     * Sets what directly because this path runs the superclass's no-argument constructor; callback
     * and resultJson stay null with the other two constructors.
     */
    public FhH5Event(int what, String callback, String resultJson){
        this.what = what;
        this.callback = callback;
        this.resultJson = resultJson;
    }

}
