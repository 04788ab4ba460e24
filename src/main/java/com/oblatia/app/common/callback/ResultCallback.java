package com.oblatia.app.common.callback;

/** Gets a result directly instead of through the page's event. */
public interface ResultCallback {
    void onResult(Object result);
}
