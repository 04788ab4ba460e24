/*
 * Reports the current favorite status as a string message.
 */
package com.quasalia.callback;

public interface FavoriteStatusCallBack {

    void curStatus(String msg);

}
