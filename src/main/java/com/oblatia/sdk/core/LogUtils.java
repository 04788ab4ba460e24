package com.oblatia.sdk.core;

import com.tencent.mars.xlog.Log;

/**
 * The log facade of the SDK. Each call takes a tag and the message parts (a lone argument is the
 * message under the default tag); a first part holding '%' with more parts after it is a format.
 * Every level writes through xlog's Log, whose LogImp LogConfig sets.
 */
public class LogUtils {
    public static final String TAG = "LogUtils";

    static String text(Object... parts) {
        if (parts == null || parts.length == 0) return "";
        if (parts.length > 1 && parts[0] instanceof String && ((String) parts[0]).contains("%")) {
            try {
                return String.format((String) parts[0], java.util.Arrays.copyOfRange(parts, 1, parts.length));
            } catch (Exception ignored) {
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            if (p instanceof Throwable) sb.append(android.util.Log.getStackTraceString((Throwable) p));
            else sb.append(p);
        }
        return sb.toString();
    }

    private static void out(int level, String tag, Object... msg) {
        if (msg == null || msg.length == 0) {
            msg = new Object[]{tag};
            tag = TAG;
        }
        String s = text(msg);
        switch (level) {
            case 2: Log.v(tag, s); break;
            case 3: Log.d(tag, s); break;
            case 4: Log.i(tag, s); break;
            case 5: Log.w(tag, s); break;
            case 6: Log.e(tag, s); break;
            default: Log.f(tag, s);
        }
    }

    public static void v(String tag, Object... msg) { out(2, tag, msg); }
    public static void verbose(String tag, Object... msg) { out(2, tag, msg); }
    public static void verboseWithThrowable(String tag, Object... msg) { out(2, tag, msg); }
    public static void d(String tag, Object... msg) { out(3, tag, msg); }
    public static void D(String tag, Object... msg) { out(3, tag, msg); }
    public static void debug(String tag, Object... msg) { out(3, tag, msg); }
    public static void logDebug(String tag, Object... msg) { out(3, tag, msg); }
    public static void s(String tag, Object... msg) { out(3, tag, msg); }
    public static void m(String tag, Object... msg) { out(3, tag, msg); }
    public static void k(String tag, Object... msg) { out(3, tag, msg); }
    public static void g(String tag, Object... msg) { out(3, tag, msg); }
    public static void F(String tag, Object... msg) { out(3, tag, msg); }
    public static void log(String tag, Object... msg) { out(3, tag, msg); }
    public static void print(String tag, Object... msg) { out(3, tag, msg); }
    public static void printLog(String tag, Object... msg) { out(3, tag, msg); }
    public static void trace(String tag, Object... msg) { out(3, tag, msg); }
    public static void logTrace(String tag, Object... msg) { out(3, tag, msg); }
    public static void logMessage(String tag, Object... msg) { out(3, tag, msg); }
    public static void logWithTag(String tag, Object... msg) { out(3, tag, msg); }
    public static void logTagged(String tag, Object... msg) { out(3, tag, msg); }
    public static void logFormat(String tag, Object... msg) { out(3, tag, msg); }
    public static void i(String tag, Object... msg) { out(4, tag, msg); }
    public static void info(String tag, Object... msg) { out(4, tag, msg); }
    public static void logInfo(String tag, Object... msg) { out(4, tag, msg); }
    public static void w(String tag, Object... msg) { out(5, tag, msg); }
    public static void warn(String tag, Object... msg) { out(5, tag, msg); }
    public static void logWarning(String tag, Object... msg) { out(5, tag, msg); }
    public static void warnWithThrowable(String tag, Object... msg) { out(5, tag, msg); }
    public static void e(String tag, Object... msg) { out(6, tag, msg); }
    public static void error(String tag, Object... msg) { out(6, tag, msg); }
    public static void logError(String tag, Object... msg) { out(6, tag, msg); }
    public static void logException(String tag, Object... msg) { out(6, tag, msg); }
    public static void logThrowable(String tag, Object... msg) { out(6, tag, msg); }
    public static void j(String tag, Object... msg) { out(6, tag, msg); }
    public static void l(String tag, Object... msg) { out(6, tag, msg); }
    public static void n(String tag, Object... msg) { out(6, tag, msg); }
    public static void wtf(String tag, Object... msg) { out(6, tag, msg); }
    public static void wtfWithThrowable(String tag, Object... msg) { out(6, tag, msg); }
    public static void fatal(String tag, Object... msg) { out(7, tag, msg); }
    public static void fatalWithThrowable(String tag, Object... msg) { out(7, tag, msg); }
}
