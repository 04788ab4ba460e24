/*
 * Favorite action callback: success with a message, or failure.
 */
package com.quasalia.callback;

public interface FavoriteCallBack {

    void onSuccess(String msg);

    void onFail();

}
