package com.oblatia.ecobase.event;

import com.facebook.react.bridge.ReadableMap;

/** A React page asks its dialog host to close; params are what the page passed along. */
public class DismissEvent {
    public final ReadableMap params;

    public DismissEvent(ReadableMap params) {
        this.params = params;
    }
}
