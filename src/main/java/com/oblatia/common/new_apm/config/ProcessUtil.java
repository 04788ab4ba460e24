/*
 * Static helpers for the current process: pid and uid from android.os.Process, the process name,
 * and a main-process check, both backed by the framework's ProcessUtil.
 */
package com.oblatia.common.new_apm.config;

import android.content.Context;

/**
 * 进程相关信息提供
 */
@Deprecated
public class ProcessUtil {

    /**
     * Volatile so that the unlocked read in getProcessName sees a name fully published by another
     * thread.
     */
    private static volatile String processName;

    private ProcessUtil() {
        // Throwing here blocks instances even when the constructor is reached through reflection.
        throw new InstantiationError("Must not instantiate this class");
    }

    public static int getPid() {
        return android.os.Process.myPid();
    }

    public static int getUid() {
        return android.os.Process.myUid();
    }

    /**
     * True only when the current process name equals the package name. A secondary process named
     * with a suffix after the package name returns false. This check does not use the cached name.
     */
    public static boolean isMainProcess(Context ctx) {
        return ctx.getPackageName().equals(
                com.oblatia.framework.util.ProcessUtil.getCurrentProcessName(ctx));
    }

    /**
     * Double-checked: a fast unlocked read, then a second check under LOCK so only one thread
     * loads the name. A null result is not cached, so the next call tries the load again.
     */
    public static String getProcessName(Context ctx) {
        if (processName != null)
            return processName;
        synchronized (LOCK) {
            if (processName != null)
                return processName;
            processName = loadProcessName(ctx);
        }
        return processName;
    }

    private static String loadProcessName(Context ctx) {
        return com.oblatia.framework.util.ProcessUtil.getCurrentProcessName(ctx);
    }

    private final static Object LOCK = new Object();
}
