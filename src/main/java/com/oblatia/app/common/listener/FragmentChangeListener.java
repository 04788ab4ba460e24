package com.oblatia.app.common.listener;

/** Told, through onResult, the name of the page (fragment) that has become visible. */
public interface FragmentChangeListener {
    void onResult(Object result);
}
