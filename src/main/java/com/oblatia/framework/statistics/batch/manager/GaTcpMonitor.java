package com.oblatia.framework.statistics.batch.manager;

import com.oblatia.framework.statistics.GaErrorReporter;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the GA events sent over TCP and the failed ones, reporting each failure. */
public class GaTcpMonitor {
    private static final GaTcpMonitor sInstance = new GaTcpMonitor();
    private final AtomicInteger successes = new AtomicInteger();
    private final AtomicInteger failures = new AtomicInteger();

    public static GaTcpMonitor getInstance() {
        return sInstance;
    }

    public void onSuccess(String path) {
        successes.incrementAndGet();
    }

    public void onFailure(String reason) {
        failures.incrementAndGet();
        GaErrorReporter.getInstance().reportError("tcp: " + reason);
    }
}
