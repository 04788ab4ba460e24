/*
 * Single-method callback that carries a button title and a button URL.
 */
package com.talvotix.webclient.callback;

public interface TopRightButtonListener {
    void onClickListener(String buttonTitle, String buttonUrl);
}
