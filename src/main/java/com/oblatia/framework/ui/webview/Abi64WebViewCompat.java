/*
 * Clears stale WebView state once per process, only on Android 8.0 and 8.1, and only after the
 * user has accepted the privacy agreement. obliterate wipes the WebViewChromiumPrefs preferences,
 * recursively deletes the app_webview/GPUCache directory, and then tries to give non-main
 * processes their own WebView data directory suffix. A static flag stops the work from repeating,
 * and that flag is set only once the privacy check has passed.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.WebView;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.IUI;
import com.oblatia.framework.util.ProcessUtil;
import com.oblatia.sdk.core.LogUtils;

import java.io.File;

public final class Abi64WebViewCompat {

    private static final String CHROMIUM_PREFS_NAME = "WebViewChromiumPrefs";
    private static final String APP_WEB_VIEW_DIR_NAME = "app_webview";
    private static final String GPU_CACHE_DIR_NAME = "GPUCache";

    /**
     * Set in obliterate's finally block, so a failed cleanup is not retried. It stays false while
     * privacy is unaccepted, so a later call can still run.
     */
    private static boolean isInited = false;

    /**
     * Deletes depth first, removing children before their parent, because a directory can only be
     * removed once it is empty. Each delete result is logged, including false for a path that does
     * not exist.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] childs = fileOrDirectory.listFiles();
            for (File child : childs) {
                deleteRecursive(child);
            }
        }

        boolean delete = fileOrDirectory.delete();
        LogUtils.log("delete isSuccessDelete: " + delete + " fileName: " + fileOrDirectory);
    }

    /**
     * On API 28 and above, a process whose name differs from the package name passes that name as
     * the data directory suffix to both the platform WebView and the Tencent WebView. This keeps
     * the processes from sharing one data directory. Exceptions are only printed.
     */
    private static void fixWebViewMultiProcessCrash(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = ProcessUtil.getCurrentProcessName(context);
                if (!context.getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                    com.tencent.smtt.sdk.WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 仅在 Android 8.0/8.1 上执行：清除 WebViewChromiumPrefs 配置，删除 app_webview 下的 GPUCache 目录，
     * 并为非主进程设置 WebView 数据目录后缀。只执行一次，且需用户已同意隐私协议。
     *
     * @param context ApplicationContext
     */
    public static void obliterate(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            return;
        }

        try {

            if (isInited) { // 避免重复初始化
                return;
            }
            if (!ProtocolInterpreter.getDefault().create(IUI.class).isAcceptedPrivancy()) { // 如果用户没有同意隐私协议，则不进行初始化
                return;
            }
            try {
                SharedPreferences chromiumPrefs = context.getSharedPreferences(CHROMIUM_PREFS_NAME, Context.MODE_PRIVATE);
                chromiumPrefs.edit().clear().apply();

                File gpuCacheFile = new File(context.getDataDir() + File.separator + APP_WEB_VIEW_DIR_NAME + File.separator + GPU_CACHE_DIR_NAME);

                Abi64WebViewCompat.deleteRecursive(gpuCacheFile);
                fixWebViewMultiProcessCrash(context);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isInited = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
