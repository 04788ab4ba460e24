package com.oblatia.app.common.callback;

import com.oblatia.app.common.listener.FragmentChangeListener;

/** Gets a result directly instead of through the page's event; it can also listen to page changes. */
public interface ResultCallback extends FragmentChangeListener {
    void onResult(Object result);
}
