package com.oblatia.framework.ui.listener;

/** Handed the result of a step once it is done. */
public interface OnCallBackListener {
    void onCallBack(Object result);
}
