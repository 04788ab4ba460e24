package com.quasalia.ui.account.callback;

/**
 * Told how a login that a page asked for ends: onFinish with where the login came from, onFail,
 * or onClose when the page is closed.
 */
public interface ILoginResult {

    default void onStart() {
    }

    void onFinish(String loginPosition);

    default void onFail() {
    }

    /** The login page was closed without logging in. */
    default void onClose() {
    }
}
