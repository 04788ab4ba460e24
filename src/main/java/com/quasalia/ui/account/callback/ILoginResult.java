package com.quasalia.ui.account.callback;

/**
 * Told how a login that a page asked for ends: onFinish with where the login came from, or onFail.
 */
public interface ILoginResult {

    default void onStart() {
    }

    void onFinish(String loginPosition);

    default void onFail() {
    }
}
