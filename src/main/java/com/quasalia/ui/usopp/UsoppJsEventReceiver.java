/*
 * Measures how long intercepted method calls take on the main thread and logs any that take more
 * than 30 ms, naming the class, the method and the first argument's class. Entry records the start
 * time and that class in instance fields, and exit reads them back. Both hooks always delegate to
 * IAnnaReceiver, and calls made off the main thread are not timed.
 */
package com.quasalia.ui.usopp;

import android.os.Looper;

import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.IAnnaReceiver;

public class UsoppJsEventReceiver extends IAnnaReceiver {
    private static final String TAG = "UsoppReceiver";
    /**
     * Shared by every intercepted call, so nested calls reset it and the enclosing call's reported
     * cost then starts at the inner entry.
     */
    private long startTime = 0L;
    /**
     * Left unchanged when args is null, empty or starts with null, so the logged class may come
     * from a previous call.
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
            // Only costs strictly above 30 ms are logged; a call taking exactly 30 ms is not.
            if (cost > 30) {
                LogUtil.d("UsoppReceiver:Usopp QuavolixCost Method:==> " + className + ":" + methodName + "(" + lastArgClass + ")" + "==>Cost::" + cost + "ms");
            }
        }
        super.onMethodExit(className, obj, methodName, args, signature);
    }
}
