package com.oblatia.app.common.callback;

/** A callback that hands on one result of any type. */
public interface CommomCallBack {
    void onResult(Object result);
}
