package com.oblatia.framework.ui.common;

/** Told once a task is done. */
public interface Callback {
    void call();
}
