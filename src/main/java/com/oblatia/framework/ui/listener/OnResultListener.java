package com.oblatia.framework.ui.listener;

/** Handed the result of a step (such as a verified code) once it is done. */
public interface OnResultListener {
    void onResult(Object data);
}
