package com.library.util.analytics;

/** Analytics events and caught exceptions, as CrashReporter reports them. */
public class AnalyticsAgent extends CrashReporter {
}
