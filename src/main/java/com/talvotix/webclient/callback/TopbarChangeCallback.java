/*
 * Single-method callback that passes a right-button type, a background type and a right URL
 * together.
 */
package com.talvotix.webclient.callback;

public interface TopbarChangeCallback {
    void changeTopbar(int rightBottonType, int bgType, String rightUrl);
}
