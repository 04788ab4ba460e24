/*
 * Callback with a single method that receives a message string when an operation finishes.
 */
package com.oblatia.pushsdk.callback;

public interface IAllTCPChannelCallBack {
    public void onFinished(String msg);
}
