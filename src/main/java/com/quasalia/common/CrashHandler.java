/*
 * Records uncaught throwables to local crash log files. init wraps whatever default
 * uncaught-exception handler was set before. On a crash it sends Exceptions to CrashReporter,
 * gathers the app version and Build fields into the shared infoMap, and trims the log folder to
 * the newest MAX_CRASH_FILES files. It then writes one log with those fields and the stack traces,
 * and hands the crash on to the earlier handler. The single instance keeps infoMap between
 * crashes, so a later log also lists every key collected before.
 */
package com.quasalia.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.quasalia.utils.CrashReporter;
import com.talvotix.utils.adapter.android11.FhAdapterAndroid11Controller;
import com.talvotix.utils.cache.FhCacheManager;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler {
    public static final String TAG = "CrashHandler";
    /**
     * Filled by collectDeviceInfo and read by writeCrashLog. Entries are overwritten per key and
     * never cleared.
     */
    private Map<String, String> infoMap = new HashMap<String, String>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * trimOldLogs runs before the new log is written, so after a crash the folder can hold this
     * many older files plus the new one.
     */
    public final static int MAX_CRASH_FILES = 15;
    private static CrashHandler instance;
    private CrashReporter exceptionReporter;

    private CrashHandler() {
        exceptionReporter = new CrashReporter();
    }

    /**
     * Sorts the folder's files oldest first and deletes all but the last MAX_CRASH_FILES: with 20
     * files it deletes indexes 0 to 4 and keeps the 15 newest. A path that is not a directory, or
     * 15 files or fewer, leaves everything in place, and 1 is returned in every case.
     */
    private int trimOldLogs(String logDirPath) {
        File logDir = new File(logDirPath);
        if (logDir.isDirectory()) {
            File[] files = logDir.listFiles();
            if (files != null && files.length > MAX_CRASH_FILES) {
                Arrays.sort(files, fileComparator);
                for (int i = 0; i < files.length - MAX_CRASH_FILES; i++) {
                    files[i].delete();
                }
            }
        }
        return 1;
    }

    /**
     * Ascending by last-modified time, so the oldest file lands at index 0, which trimOldLogs
     * relies on when it deletes from the front.
     */
    Comparator<File> fileComparator = new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
            if (lhs.lastModified() > rhs.lastModified()) {
                return 1;
            } else if (lhs.lastModified() < rhs.lastModified()) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * Hands two path builders to the controller's adapterSandBox and returns the path it gives
     * back. One builder points under external storage and the other under the default cache root,
     * both ending in the same QuasaliaCrash folder.
     */
    private String getCrashLogDir() {
        return FhAdapterAndroid11Controller.Companion
                .getInstance()
                .adapterSandBox(
                        () -> Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "QuasaliaCrash" + File.separator,
                        () -> FhCacheManager.getDefaultCacheRootPath() + File.separator + "QuasaliaCrash" + File.separator);
    }
    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static CrashHandler getInstance() {
        if (null == instance) instance = new CrashHandler();
        return instance;
    }

    Throwable lastThrowable;

    /**
     * Returns false only for a null throwable. Only Exception subclasses go to CrashReporter, but
     * Errors are still written to the file. Device info is gathered and old logs are trimmed
     * before the new log is written.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        LogUtil.debug(TAG + "handleException==>" + ex.getMessage());
        if (ex instanceof Exception) {
            Exception e=(Exception)ex;
            exceptionReporter.reportCrash(e);
        }
        collectDeviceInfo(AppContextHolder.getContext());
        String logDir=getCrashLogDir();
        trimOldLogs(logDir);
        //写入文件
        writeCrashLog(ex);
        return true;
    }

    public void init() {
        registerExceptionHandler();
    }

    /**
     * The current default handler is read before it is replaced, so it still runs after this class
     * has logged the crash.
     */
    private void registerExceptionHandler() {
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // An exception thrown while logging is caught and printed, so the earlier handler
                // below is still reached.
                try {
                    uncaughtException2(t, e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });
    }

    /**
     * The log text is the formatted time, one key=value line per infoMap entry, then the stack
     * traces. The file name joins the same time with the millisecond timestamp, and the file is
     * opened in append mode. Nothing is written unless isExitSdcard returns true, I/O failures are
     * only printed, and 1 is returned in every case.
     */
    private int writeCrashLog(Throwable ex) {
        long timestamp =System.currentTimeMillis();
        String time = dateFormat.format(new Date());
        StringBuffer info = new StringBuffer();
        // timestamp
        info.append(time+"\n");
        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            info.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Each cause in the chain is printed again with its own trace, after the top-level trace.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String exceptionTraceStr = writer.toString();
        exceptionTraceStr = info.append(exceptionTraceStr).append("\n").toString();
        // save error log
        String crashFileName = "crash-" + time + "-" + timestamp + ".log";
        boolean result = FhAdapterAndroid11Controller.Companion.getInstance().isExitSdcard();
        if (result) {
            try {
                File dir = new File(getCrashLogDir());
                if (!dir.exists()) {
                    dir.mkdir();
                }
                FileOutputStream fos = new FileOutputStream(new File(dir, crashFileName), true);
                fos.write(exceptionTraceStr.getBytes());
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * A missing package leaves the version keys out. Every field declared on Build is read with a
     * null receiver and stored under its name as its toString text. A field that throws on reading
     * or on toString, such as one holding null, is skipped.
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : "" + pi.versionName;
                String versionCode = "" + pi.versionCode;
                infoMap.put("versionName", versionName);
                infoMap.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infoMap.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    public void uncaughtException2(Thread thread, Throwable throwable) {
        handleException(throwable);
    }
}
