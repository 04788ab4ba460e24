package com.quavolix.ecoflowtaskview.listener;

/**
 * Told when a progress circle has filled.
 */
public interface ProgressCompleteListener {
    void onComplete();
}
