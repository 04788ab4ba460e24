package com.oblatia.framework.share.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * One platform's share and auth. This base class serves platforms without an SDK here: shares and
 * logins report an error. Subclasses override what their platform supports.
 */
public class QuavolixSSOHandler {
    protected Context appContext;
    protected WeakReference<Activity> activityRef = new WeakReference<>(null);
    private PlatformConfig.Platform config;

    public void init(Context context, PlatformConfig.Platform platform) {
        appContext = context.getApplicationContext();
        config = platform;
    }

    public void initialize(Context context, PlatformConfig.Platform platform) {
        init(context, platform);
    }

    public Context getContext() {
        return appContext != null ? appContext : com.oblatia.framework.app.AppContextHolder.getContext();
    }

    public PlatformConfig.Platform getConfig() {
        return config;
    }

    public SHARE_MEDIA getPlatform() {
        return config == null ? null : config.getName();
    }

    /** Binds the handler to the activity a share or login starts from. */
    public void attach(Activity activity) {
        if (activity != null) activityRef = new WeakReference<>(activity);
    }

    /** Drops the activity and listeners when the activity with this hash code (or none) is gone. */
    public void release(int activityHash) {
        Activity a = activityRef.get();
        if (a == null || a.hashCode() == activityHash) {
            activityRef = new WeakReference<>(null);
            onActivityDestroy();
        }
    }

    protected void onActivityDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getPlatformId() {
        return 0;
    }

    public String getSdkVersion() {
        return "";
    }

    public boolean supportsShare() {
        return true;
    }

    public boolean isAuthSupported() {
        return false;
    }

    public boolean isAppInstalled() {
        SHARE_MEDIA m = getPlatform();
        return m != null && NetworkHelper.getInstance(getContext()).isAvailable(activityRef.get(), m);
    }

    public boolean isAvailable() {
        return isAppInstalled();
    }

    public boolean isAuthorized() {
        return false;
    }

    public boolean isShareResponse(Intent intent) {
        return false;
    }

    public boolean share(Activity activity, ShareContent content, QuavolixShareListener listener) {
        attach(activity);
        return share(content, listener);
    }

    public boolean share(ShareContent content, QuavolixShareListener listener) {
        return shareDeprecated(content, listener);
    }

    @Deprecated
    public boolean shareDeprecated(ShareContent content, QuavolixShareListener listener) {
        if (listener != null) listener.onError(getPlatform(), new Throwable("share not supported: " + getPlatform()));
        return false;
    }

    public void authorize(QuavolixAuthListener listener) {
        login(listener);
    }

    public void login(QuavolixAuthListener listener) {
        if (listener != null) listener.onError(getPlatform(), 0, new Throwable("auth not supported: " + getPlatform()));
    }

    public void logout(QuavolixAuthListener listener) {
        if (listener != null) listener.onComplete(getPlatform(), 1, null);
    }

    public void getUserInfo(QuavolixAuthListener listener) {
        fetchUserInfo(listener);
    }

    public void fetchUserInfo(QuavolixAuthListener listener) {
    }

    protected void showNotInstalledTip(String appName) {
        QueuedWork.runInMain(() -> Toast.makeText(getContext(), "请先安装" + appName, Toast.LENGTH_SHORT).show());
    }

}
