package com.oblatia.ecobase.listener;

/** A page finished a pull-to-refresh. */
public interface OnRefreshFinishListener {
    void onRefreshFinish();
}
