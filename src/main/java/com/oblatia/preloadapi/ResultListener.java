package com.oblatia.preloadapi;

/** Gets the data that a preload produced. */
public interface ResultListener {
    void onResult(Object data);
}
