/*
 * Around-closure holding the arguments of the production CrashReport initialization, so
 * handleSDKInit receives a runnable call instead of a finished result.
 */
package com.quasalia.init;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BuglyInitClosure extends AroundClosure {
    public BuglyInitClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State order must match the production array built in setupBuglyReport: controller,
        // context, key, boxed boolean, strategy, JoinPoint.
        CrashMonitorController.initCrashReportOnline((CrashMonitorController)state[0], (Context)state[1], (String)state[2], Conversions.booleanValue(state[3]), (CrashReport.UserStrategy)state[4], (JoinPoint)state[5]);
        return null;
    }
}
