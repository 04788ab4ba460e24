package com.quavolix.ecoflowtaskview.listener;

/**
 * Told when the task float view shows, and when it is clicked (with where finishing leads).
 */
public interface OnFlowViewStatusListener {
    void onInitAndShow();

    void onFlowViewClicked(String finishRedirectUrl);
}
