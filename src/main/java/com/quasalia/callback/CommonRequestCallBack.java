/*
 * Single completion callback carrying a boolean result state.
 */
package com.quasalia.callback;

public interface CommonRequestCallBack {

    void onFinish(boolean resultState);


}
