package com.oblatia.framework.ui.common;

/** Told when a flow started elsewhere (such as binding a phone) has completed. */
public interface OnCompleteCallback {
    void onComplete();
}
