package com.quasalia.ui.callback;

/**
 * Told the server's time (ms) that SignInHelper fetched, to compare with the last sign-in.
 */
public interface SignInCallback {
    void onServerTime(long serverTime);
}
