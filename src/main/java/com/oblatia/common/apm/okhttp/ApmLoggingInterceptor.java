package com.oblatia.common.apm.okhttp;

import com.oblatia.common.apm.XLogging;
import com.oblatia.common.apm.interceptor.HttpMetricsInterceptor;

/** The APM's network interceptor for clients built outside XLogging: records each call's metrics. */
public class ApmLoggingInterceptor extends HttpMetricsInterceptor {
    public ApmLoggingInterceptor(XLogging.Level level) { super(level); }
}
