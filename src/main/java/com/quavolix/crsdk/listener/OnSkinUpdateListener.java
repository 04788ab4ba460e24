package com.quavolix.crsdk.listener;

/** Told when the page of an ad config changed its skin, so ad rows redraw in the new colours. */
public interface OnSkinUpdateListener {
    void update();
}
