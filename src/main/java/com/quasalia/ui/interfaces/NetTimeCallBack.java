/*
 * Callback that receives a network time value as a long.
 */
package com.quasalia.ui.interfaces;

public interface NetTimeCallBack {
    void onNetTimeReceived(long netTime);
}
