package com.oblatia.framework.ui.common;

/** Handed the result of an action started elsewhere. */
public interface ResultCallback {
    void onResult(Object result);
}
