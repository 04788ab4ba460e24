package com.jakewharton.rxbinding.b;

import rx.functions.Func0;
import rx.functions.Func1;

/** Utilities for instances of common stdlib functional interfaces. */
public final class a_2 {
    /** Prevent instantiation. */
    private a_2() {
        throw new AssertionError("No instances.");
    }

    /**
     * A single instance backs both b and c. The raw cast for c works because a_3 ignores its
     * input.
     */
    private static final a_3<Boolean> a = new a_3<>(true);

    /** An always-{@code true} function. */
    public static final Func0<Boolean> b = a;

    /** An always-{@code true} function. */
    public static final Func1<Object, Boolean> c =
            (Func1<Object, Boolean>) (Func1) b;

    /**
     * Returns the value fixed at construction for any input, null included.
     */
    private static final class a_3<T> implements Func1<Object, T>, Func0<T> {
        private final T c;

        a_3(final T value) {
            this.c = value;
        }

        @Override public T call(final Object input) {
            return c;
        }

        @Override public T call() {
            return c;
        }
    }
}
