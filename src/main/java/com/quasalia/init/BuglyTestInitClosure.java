/*
 * Around-closure for the non-production CrashReport initialization; run performs that call with
 * the arguments stored at construction.
 */
package com.quasalia.init;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BuglyTestInitClosure extends AroundClosure {
    /**
     * The array becomes the closure's state; run reads that state and ignores its own args
     * parameter.
     */
    public BuglyTestInitClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes follow the test-branch array in setupBuglyReport; a different order fails here
        // with ClassCastException.
        CrashMonitorController.initCrashReportTest((CrashMonitorController) state[0], (Context) state[1], (String) state[2], Conversions.booleanValue(state[3]), (CrashReport.UserStrategy) state[4], (JoinPoint) state[5]);
        return null;
    }
}
