/*
 * Logs main-thread method calls that take longer than 30 ms between onMethodEnter and
 * onMethodExit, tagged with the class, the method and the first argument's class. The start time
 * and argument class live in instance fields written on entry and read on exit. Both hooks always
 * hand the call on to IAnnaReceiver, and calls on other threads are not timed.
 */
package com.quasalia.ui.usopp;

import android.os.Looper;

import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.IAnnaReceiver;

public class UsoppReceiver extends IAnnaReceiver {
    private static final String TAG = "UsoppReceiver";
    /**
     * A single field for all calls, so when intercepted calls nest, the inner entry overwrites the
     * outer call's start time.
     */
    private long startTime = 0L;
    /**
     * Not cleared between calls; a call without a usable first argument leaves the previous class
     * name in place for the log.
     */
    private String lastArgClass;

    @Override
    public boolean onMethodEnter(String className, Object obj, String methodName, Object[] args, String signature) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()){
            startTime = System.currentTimeMillis();
            if (args != null && args.length > 0 && args[0] != null) {
                lastArgClass = args[0].getClass().getName();
            }
        }
        boolean bEntrock = super.onMethodEnter(className, obj, methodName, args, signature);
        return bEntrock;
    }

    @Override
    public void onMethodExit(String className, Object obj, String methodName, Object[] args, String signature) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            long cost = System.currentTimeMillis() - startTime;
            // For example, a cost of 31 ms is logged and one of 30 ms is not.
            if (cost > 30) {
                LogUtil.d("UsoppReceiver:Usopp QuavolixCost Method:==> " + className + ":" + methodName + "(" + lastArgClass + ")" + "==>Cost::" + cost + "ms");
            }
        }
        super.onMethodExit(className, obj, methodName, args, signature);
    }
}
