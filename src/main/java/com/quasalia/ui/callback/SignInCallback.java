package com.quasalia.ui.callback;

/**
 * Told the server's time (ms) that SignInHelper fetched, to compare with the last sign-in. The
 * pages take it under one of these names, and each name hands on to the next, so the one a page
 * writes is the one told.
 */
public interface SignInCallback {
    default void onServerTime(long serverTime) {
        onSignIn(serverTime);
    }

    default void onSignIn(long serverTime) {
        onTimeReceived(serverTime);
    }

    default void onTimeReceived(long serverTime) {
    }
}
