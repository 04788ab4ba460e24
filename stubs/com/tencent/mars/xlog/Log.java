// Stand-in for Tencent Mars xlog's Log (its native appender is not served for the JVM): each line goes to the LogImp
// that is set, or to android.util.Log when none is.
package com.tencent.mars.xlog;

import android.os.Build;
import android.os.Process;

public class Log {
    public static final int LEVEL_VERBOSE = 0, LEVEL_DEBUG = 1, LEVEL_INFO = 2, LEVEL_WARNING = 3, LEVEL_ERROR = 4,
            LEVEL_FATAL = 5, LEVEL_NONE = 6;
    private static LogImp logImp;

    public interface LogImp {
        void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        int getLogLevel();

        void appenderClose();

        void appenderFlush(boolean isSync);
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static void appenderClose() {
        if (logImp != null) logImp.appenderClose();
    }

    public static void appenderFlush(boolean isSync) {
        if (logImp != null) logImp.appenderFlush(isSync);
    }

    public static void release() {
        logImp = null;
    }

    private static void write(int level, String tag, String msg) {
        if (msg == null) msg = "";
        if (logImp == null) {
            android.util.Log.println(level == LEVEL_FATAL ? android.util.Log.ASSERT : level + 2, tag, msg);
            return;
        }
        if (level < logImp.getLogLevel()) return;
        int pid = Process.myPid();
        long tid = Thread.currentThread().getId(), main = android.os.Looper.getMainLooper().getThread().getId();
        switch (level) {
            case LEVEL_VERBOSE: logImp.logV(tag, "", "", 0, pid, tid, main, msg); break;
            case LEVEL_DEBUG: logImp.logD(tag, "", "", 0, pid, tid, main, msg); break;
            case LEVEL_INFO: logImp.logI(tag, "", "", 0, pid, tid, main, msg); break;
            case LEVEL_WARNING: logImp.logW(tag, "", "", 0, pid, tid, main, msg); break;
            case LEVEL_ERROR: logImp.logE(tag, "", "", 0, pid, tid, main, msg); break;
            default: logImp.logF(tag, "", "", 0, pid, tid, main, msg);
        }
    }

    public static void v(String tag, String msg) { write(LEVEL_VERBOSE, tag, msg); }
    public static void d(String tag, String msg) { write(LEVEL_DEBUG, tag, msg); }
    public static void i(String tag, String msg) { write(LEVEL_INFO, tag, msg); }
    public static void w(String tag, String msg) { write(LEVEL_WARNING, tag, msg); }
    public static void e(String tag, String msg) { write(LEVEL_ERROR, tag, msg); }
    public static void f(String tag, String msg) { write(LEVEL_FATAL, tag, msg); }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String msg = args == null || args.length == 0 ? format : String.format(format, args);
        write(LEVEL_ERROR, tag, msg + "  " + android.util.Log.getStackTraceString(tr));
    }

    public static String getSysInfo() {
        return "[] VERSION.RELEASE:[" + Build.VERSION.RELEASE + "] VERSION.CODENAME:[" + Build.VERSION.CODENAME
                + "] VERSION.INCREMENTAL:[" + Build.VERSION.INCREMENTAL + "] BOARD:[" + Build.BOARD + "] DEVICE:["
                + Build.DEVICE + "] DISPLAY:[" + Build.DISPLAY + "] FINGERPRINT:[" + Build.FINGERPRINT + "] HOST:["
                + Build.HOST + "] MANUFACTURER:[" + Build.MANUFACTURER + "] MODEL:[" + Build.MODEL + "] PRODUCT:["
                + Build.PRODUCT + "] TAGS:[" + Build.TAGS + "] TYPE:[" + Build.TYPE + "] USER:[" + Build.USER + "]";
    }
}
