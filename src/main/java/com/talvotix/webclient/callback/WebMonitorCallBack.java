/*
 * Single-method callback that passes one string argument to onCloseListener.
 */
package com.talvotix.webclient.callback;

public interface WebMonitorCallBack {
    public void onCloseListener(String backMonitor);
}
