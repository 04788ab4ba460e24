/*
 * Application base that routes startup through the FrameworkCore singleton and keeps a static
 * handle to the running Application. attachBaseContext stores this instance, hands it to
 * FrameworkCore and runs its attach step with the subclass's start intent. onCreate then lets
 * FrameworkCore decide whether this is the main process, and only there runs initConf.
 * installFinish creates an empty marker file in the files directory, named after the classes2.dex
 * SHA-1. FrameworkCore checks that same name to tell a first run.
 */
package com.oblatia.framework.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.oblatia.framework.config.FlagArray;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.util.AnonymityUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class FrameworkApplication extends Application {
    private List<String> mUsoppList = new ArrayList<>();
    protected FlagArray configSwitch;
    /**
     * 是否初始化 Usopp
     */
    private boolean enableUsopp = true;

    private static String mDexSHA1;

    /**
     * Caches the digest statically. It reads the "DexSha1" preference first, and hashes
     * classes2.dex and saves the result only when that preference is null or empty.
     */
    private static String get2thDexSHA1(Context context) {
        if (mDexSHA1 == null) {
            mDexSHA1 = PreferenceHelper.getString("DexSha1", context);
            if (mDexSHA1 == null || mDexSHA1.equals("")) {
                mDexSHA1 = AnonymityUtil.getApkSha1Digest(context, "classes2.dex");
                PreferenceHelper.saveString("DexSha1", mDexSHA1, context);
            }
        }
        return mDexSHA1;
    }

    protected static Application application;

    @NonNull
    private static File getFlagFile(Context context) {
        // Uri.encode escapes characters such as '/' so the digest stays a single file name.
        String fileName = Uri.encode(get2thDexSHA1(context));
        return new File(context.getFilesDir() + "/" + fileName);
    }

    public static void installFinish(Context context) {
        File versionFile = getFlagFile(context);
        if (!versionFile.exists()) {
            try {
                // An IOException is ignored, so the marker can stay absent and first-run checks
                // keep returning true.
                versionFile.createNewFile();
            } catch (IOException e2) {

            }
        }
    }

    public static void setApplication(Application application) {
        FrameworkApplication.application = application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The field is set before super, so getApplication works during attach. attachApplication
        // must precede onAttachContext, because MMKV is initialized there with the stored
        // application.
        application = this;
        super.attachBaseContext(base);
        FrameworkCore.getInstance().attachApplication(application);
        FrameworkCore.getInstance().onAttachContext(base, getStartIntent());
    }

    /**
     * 获取当前进程的进程名
     */
    public String getCurProcessName(Context context) {
        return FrameworkCore.getInstance().getCurProcessName(context);
    }

    protected List<String> getUsoppList() {
        return mUsoppList;
    }

    @Deprecated
    protected void initConf() {
        initConfigSwitch();
    }

    @Deprecated
    protected void initConfigSwitch() {
        configSwitch = new FlagArray(6);
    }

    public boolean isProduct() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!FrameworkCore.getInstance().initIfMainProcess(enableUsopp, getUsoppList())) {
            return;
        }

        initConf();
    }

    /**
     * 当前是否为 :mini 进程
     */
    public boolean quickStart() {
        return FrameworkCore.getInstance().isMiniProcess();
    }

    /**
     * 设置是否初始化 Usopp
     */
    public void setEnableUsopp(boolean enableUsopp) {
        this.enableUsopp = enableUsopp;
    }

    protected abstract Intent getStartIntent();
}
