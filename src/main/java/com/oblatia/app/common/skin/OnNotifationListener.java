package com.oblatia.app.common.skin;

/** Told of a choice that a settings page made (the marriage page: whether married). */
public interface OnNotifationListener {
    void onNotify(boolean value);
}
