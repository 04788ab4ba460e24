package com.quasalia.ui.callback;

/**
 * Told the server's time (ms), as SignInCallback is; the pages take it under one of these names,
 * and each name hands on to the next, so the one a page writes is the one told.
 */
public interface CountdownCallback extends SignInCallback {
    @Override
    default void onServerTime(long serverTime) {
        onTimeReceived(serverTime);
    }

    default void onTimeReceived(long serverTime) {
        onResult(serverTime);
    }

    default void onResult(long serverTime) {
        onTick(serverTime);
    }

    default void onTick(long serverTime) {
    }
}
