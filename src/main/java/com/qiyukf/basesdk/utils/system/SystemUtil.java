/*
 * Process and platform helpers. They run an AsyncTask on the parallel pool where the API allows
 * and tell whether the current process is the app's main one. They also load a native library with
 * ABI-suffixed fallbacks and start a service without letting failures reach the caller. The
 * methods keep no state and do not depend on each other. getProcessFromFile reads the process name
 * from the kernel's /proc cmdline file instead of going through ProcessUtil.
 */
package com.qiyukf.basesdk.utils.system;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.qiyukf.basesdk.log.NimLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SystemUtil {
    public static <Params, Progress, Result> void executeAsyncTask(AsyncTask<Params, Progress, Result> task, Params... params) {
        // On API 10 and below, plain execute is used. On newer releases execute is serial, so
        // tasks go to THREAD_POOL_EXECUTOR to run alongside other tasks.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            task.execute(params);
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }

    private static String getProcessFromFile() {
        BufferedReader reader = null;
        try {
            // The cmdline file holds the process name padded with NUL characters. trim strips
            // them, because it removes every leading and trailing char up to space.
            reader = new BufferedReader(new FileReader(new File("/proc/" + android.os.Process.myPid() + "/cmdline")));
            String readLine = reader.readLine().trim();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return readLine;
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            throw th;
        }
    }

    public static String getProcessName(Context context) {
        return ProcessUtil.getCurrentProcessName(context);
    }

    public static boolean inMainProcess(Context context) {
        // The main process is the one named in the app's ApplicationInfo. TextUtils.equals treats
        // two nulls as equal and a single null as unequal.
        return TextUtils.equals(context.getApplicationInfo().processName, getProcessName(context));
    }

    public static void loadLibrary(String libName) throws UnsatisfiedLinkError {
        try {
            // The first attempt uses the unsuffixed name; the fallbacks below run only when it
            // fails.
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            String[] abis = null;
            // SUPPORTED_ABIS exists from Lollipop on and lists ABIs in preference order. Older
            // devices fall back to the single CPU_ABI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                abis = Build.SUPPORTED_ABIS;
            }
            String[] supportedAbis = abis != null ? abis : new String[]{Build.CPU_ABI};
            boolean loaded = false;
            int length = supportedAbis.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                String abi = supportedAbis[i];
                try {
                    // For libName foo on an arm64-v8a, armeabi-v7a device, this tries
                    // foo_arm64-v8a, then foo_armeabi-v7a, and stops at the first that loads. Each
                    // failure is only printed.
                    System.loadLibrary(libName + "_" + abi);
                    loaded = true;
                } catch (UnsatisfiedLinkError e1) {
                    e1.printStackTrace();
                }
                if (loaded) {
                    break;
                }
                i++;
            }
            if (!loaded) {
                try {
                    // The _armeabi variant is the last resort, and only its failure throws. The
                    // new error drops the earlier causes.
                    System.loadLibrary(libName + "_armeabi");
                } catch (UnsatisfiedLinkError e2) {
                    throw new UnsatisfiedLinkError("Can not load " + libName + " library. \n");
                }
            }
        }
    }

    public static void safeStartService(Context context, Intent intent) {
        try {
            // Any Throwable is logged and swallowed, so the caller cannot tell whether the service
            // started.
            context.startService(intent);
        } catch (Throwable e) {
            NimLog.i("service", "start service: " + intent.getComponent() + "error: " + e);
            e.printStackTrace();
        }
    }
}
