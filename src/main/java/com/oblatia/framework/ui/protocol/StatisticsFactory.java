package com.oblatia.framework.ui.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

import java.lang.ref.WeakReference;

/** The ad module's web page statistics and APK download prompts, reached through the protocol. */
@ProtocolShadow("IStatisticsFunction")
public interface StatisticsFactory {

    /** Answers the APK compliance prompt: whether the user agreed. */
    interface ComplianceCallback {
        Object onResult(boolean agreed);
    }

    void downLoadJs(String url);

    void floatApkInfo(WeakReference<Activity> activity, String adKey);

    void startInstall(String originUrl, String adKey, String filePath);

    void complianceDialog(String adKey, ComplianceCallback callback);
}
