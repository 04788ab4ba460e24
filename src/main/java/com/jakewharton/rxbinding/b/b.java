/*
 * Static precondition checks that throw when they fail: on a false argument condition, on a null
 * reference (a non-null reference is returned as given), or on a call from a thread whose Looper
 * is not the main looper.
 */
package com.jakewharton.rxbinding.b;

import android.os.Looper;

import java.util.Objects;

public final class b {
    private b() {
        throw new AssertionError("No instances.");
    }

    public static void a(boolean expression, String message) {
        if (!expression)
            throw new IllegalArgumentException(message);
    }

    public static <T> T b(T reference, String message) {
        return Objects.requireNonNull(reference, message);
    }

    public static void c() {
        if (!(Looper.getMainLooper() == Looper.myLooper()))
            throw new IllegalStateException("Must be called from the main thread. Was: " + Thread.currentThread());
    }


}
