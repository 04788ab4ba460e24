package com.oblatia.framework.ui.common;

/** Handed what a bridge call returns. */
public interface BridgeCallback {
    void onCallback(Object result);
}
