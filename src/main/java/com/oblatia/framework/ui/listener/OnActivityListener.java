package com.oblatia.framework.ui.listener;

/** Told when a page started for a result has finished; each page calls it by its own name. */
public interface OnActivityListener {
    void onFinish();

    default void onActivityFinish() {
        onFinish();
    }

    default void onExit() {
        onFinish();
    }
}
