package com.library.util.report;

import com.library.util.analytics.CrashReporter;

/** Reports caught exceptions, as CrashReporter does. */
public class ExceptionReporter extends CrashReporter {
}
