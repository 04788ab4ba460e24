/*
 * Times each intercepted method call made on the main thread and uses LogUtil.d to log those that
 * take more than 30 ms, with the class and method names and the class of the first argument.
 * onMethodEnter stores the start time and first-argument class in instance fields that
 * onMethodExit reads, so calls must pair up. Calls on other threads pass straight to IAnnaReceiver
 * without timing.
 */
package com.quasalia.ui.usopp;

import android.os.Looper;

import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.IAnnaReceiver;

public class UsoppAdClickReceiver extends IAnnaReceiver {
    private static final String TAG = "UsoppAdClickReceiver";
    /**
     * One start time is shared by all calls, so a nested intercepted call overwrites it and the
     * outer call's cost is measured from the inner call's entry.
     */
    private long startTime = 0L;
    /**
     * Keeps its previous value when a call has no non-null first argument, so the log can show an
     * earlier call's class.
     */
    private String lastArgClass;

    @Override
    public boolean onMethodEnter(String className, Object obj, String methodName, Object[] args, String signature) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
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
            // For example, entry at 1000 ms and exit at 1045 ms give a cost of 45, which is
            // logged; 30 ms or less is not.
            if (cost > 30) {
                LogUtil.d("UsoppAdClickReceiver:Usopp QuavolixCost Method:==> " + className + ":" + methodName + "(" + lastArgClass + ")" + "==>Cost::" + cost + "ms");
            }
        }
        super.onMethodExit(className, obj, methodName, args, signature);
    }
}
