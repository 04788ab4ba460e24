package com.oblatia.mipushsdk.util;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the retries of a failed alias command: each ask for the count is one more retry. */
public class PushRetryCounter {
    private static final PushRetryCounter INSTANCE = new PushRetryCounter();
    private final AtomicInteger count = new AtomicInteger();

    public static PushRetryCounter getInstance() {
        return INSTANCE;
    }

    /** The retries before this one. */
    public int getCount() { return count.getAndIncrement(); }
}
