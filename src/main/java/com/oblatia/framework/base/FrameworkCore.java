/*
 * Process-wide singleton that runs application startup: it keeps the Application, initializes MMKV
 * during context attach, and in the main process only sets up PageWatcher and, when asked,
 * PageTracker. First-run detection uses a marker file in the files directory. The file is named
 * after the URL-encoded SHA-1 of classes2.dex, which is cached in memory and in the "DexSha1"
 * preference. startActivityAndWait launches an activity and polls for that marker.
 * attachApplication must run before onAttachContext or initIfMainProcess, since both read the
 * stored application.
 */
package com.oblatia.framework.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.FlagArray;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.util.AnonymityUtil;
import com.oblatia.framework.util.ProcessUtil;
import com.oblatia.tracker.PageTracker;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FrameworkCore {
    public static FrameworkCore instance;
    private Application application;
    private boolean started = false;
    protected FlagArray configSwitch;

    /**
     * Creates the instance lazily under the class lock; the public instance field can still be
     * assigned directly.
     */
    public static synchronized FrameworkCore getInstance() {
        if (instance == null) {
            instance = new FrameworkCore();
        }
        return instance;
    }

    public void attachApplication(Application application) {
        this.application = application;
        AppContextHolder.setApplication(application);
    }

    /**
     * 获取当前进程的进程名
     */
    public String getCurProcessName(Context context) {
        return ProcessUtil.getCurrentProcessName(context);
    }

    public boolean isDefaultEnabled() {
        // Always throws in this class.
        throw new RuntimeException("need  override!");
    }

    private static String dexSha1;

    /**
     * Reads the preference first and hashes classes2.dex only when the stored value is null or
     * empty; the result is cached statically.
     */
    private static String getDexSha1(Context context) {
        if (dexSha1 == null) {
            dexSha1 = PreferenceHelper.getString("DexSha1", context);
            if (dexSha1 == null || dexSha1.equals("")) {
                dexSha1 = AnonymityUtil.getApkSha1Digest(context, "classes2.dex");
                PreferenceHelper.saveString("DexSha1", dexSha1, context);
            }
        }
        return dexSha1;
    }

    protected boolean hasDexSha1(Context context) {
        return StringUtils.isNotEmpty(getDexSha1(context));
    }

    private static File getFlagFile(Context context) {
        String sha10 = Uri.encode(getDexSha1(context));
        return new File(context.getFilesDir() + "/" + sha10);
    }

    /**
     * Matches "major.minor[.patch]" and requires at least 2.1. "2.1.0" gives major 2, minor 1,
     * true; "1.6" gives false; "2" or null fails the match and gives false.
     */
    boolean hasVmMultiDexSupport(String version) {
        boolean result;
        if (version != null) {
            Pattern versionPattern = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?");
            Matcher matcher = versionPattern.matcher(version);
            if (matcher.matches()) {
                int major, minor;

                try {
                    major = Integer.parseInt(matcher.group(1));
                    minor = Integer.parseInt(matcher.group(2));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Digits too large for int fall back to 1.0, which reports no support.
                    major = 1;
                    minor = 0;
                }
                result = major > 2 || major == 2 && minor >= 1;
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        LogUtils.s("MultiDex", "VM with version " + version +
                (result ? " has multidex support" : " does not have multidex support"));
        return result;
    }


    @Cost
    private void initMMKV() {
        // Process-mode checking is turned off before initialize, and the returned root directory
        // is only logged.
        MMKV.disableProcessModeChecker();
        String path = MMKV.initialize(application);
        LogUtils.s("MMKV Cost", "Cost initMMKV rootDir:" + path);
    }

    protected boolean isFirstRun(Context context) {
        return !getFlagFile(context).exists();
    }

    public void onAttachContext(Context base, Intent startIntent) {
        AppContextHolder.setApplication(application);
        initMMKV();

    }


    public boolean initIfMainProcess(boolean initUsopp, List<String> appExcludePages) {
        // Returns false for the :mini process and for any process whose name contains a colon; a
        // null process name counts as the main process.
        if (isMiniProcess()) {
            return false;
        }
        String processName = getCurProcessName(application);
        if (processName != null && processName.contains(":")) {
            return false;
        }
        AppContextHolder.setApplication(application);
        PageWatcher.getInstance().init(application);
        if (initUsopp) {
            initUsopp(appExcludePages);
        }
        return true;
    }

    private void initUsopp(List<String> appExcludePages) {
        PageTracker.getInstance().setExcludePages(appExcludePages);
        PageTracker.getInstance().init();
    }


    private int processFlag = -1;
    private String processName = "";

    public boolean isMiniProcess() {
        // A process named, for example, "pkg:mini" makes this true.
        boolean mini = StringUtils.contains(getCurProcessName(application), ":mini");
        if (mini) {
            return true;
        }
        return false;
    }


    public void startActivityAndWait(Context context, Intent startIntent) {
        if (startIntent == null) {
            return;
        }
        context.startActivity(startIntent);
        long startMillis = System.currentTimeMillis();
        // Polls every 200 ms until the marker file appears or 30 000 ms pass; an interrupt is
        // printed and polling continues.
        while (isFirstRun(context)) {
            try {
                if (System.currentTimeMillis() - startMillis >= 30 * 1000L) break;
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
