package com.oblatia.ecobase.listener;

/** A list finished loading its data. */
public interface OnLoadFinishListener {
    void onLoadFinish();
}
