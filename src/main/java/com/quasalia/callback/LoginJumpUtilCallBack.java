/*
 * Single no-argument completion callback.
 */
package com.quasalia.callback;

public interface LoginJumpUtilCallBack {

    void onComplete();
}
