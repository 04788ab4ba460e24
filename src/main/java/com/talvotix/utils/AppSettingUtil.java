package com.talvotix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.oblatia.framework.app.AppContextHolder;

/**
 * The host app's settings: its name, URI scheme and the keys of the SDKs it uses. The keys come from
 * the manifest's meta-data (name as in the getter, such as "WXAppId"); a key that is not set is "".
 */
public class AppSettingUtil {
    private static volatile AppSettingUtil sInstance;
    private Bundle mMeta;

    public static AppSettingUtil getInstance() {
        if (sInstance == null) {
            synchronized (AppSettingUtil.class) {
                if (sInstance == null) sInstance = new AppSettingUtil();
            }
        }
        return sInstance;
    }

    private String meta(String key, String fallback) {
        if (mMeta == null) {
            try {
                Context c = AppContextHolder.getContext();
                ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
                mMeta = info.metaData != null ? info.metaData : new Bundle();
            } catch (Exception e) {
                return fallback;
            }
        }
        Object v = mMeta.get(key);
        return v == null ? fallback : String.valueOf(v);
    }

    public boolean isQuasaliaApp() { return AppUtils.isQuasaliaApp(); }

    public String getAppName() {
        Context c = AppContextHolder.getContext();
        return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }

    /** text with each %s replaced by the app's name. */
    public String getAppNameFormat(String text) {
        return text == null ? "" : text.replace("%s", getAppName());
    }

    public String getScheme() { return meta("scheme", "quasalia"); }

    /** The broadcast action that tells of a finished Taobao login. */
    public String getTbLoginFlag() { return AppContextHolder.getContext().getPackageName() + ".TB_LOGIN"; }

    public String getAppPlatform() { return meta("Platform", "android"); }

    public String getAppId() { return meta("AppId", ""); }

    public String getOblatiaClientId() { return meta("OblatiaClientId", ""); }

    public String getHtmlLogo() { return meta("HtmlLogo", ""); }

    public String getDefaultShareUrl() { return meta("DefaultShareUrl", ""); }

    public String getUpdateInfomation() { return meta("UpdateInfomation", ""); }

    public String getWXAppId() { return meta("WXAppId", ""); }

    public String getWXAppSecret() { return meta("WXAppSecret", ""); }

    public String getWXMomentAppId() { return meta("WXMomentAppId", ""); }

    public String getWXMomentAppSecret() { return meta("WXMomentAppSecret", ""); }

    public String getSinaAppKey() { return meta("SinaAppKey", ""); }

    public String getSinaAppSecret() { return meta("SinaAppSecret", ""); }

    public String getSinaAppRedirectURL() { return meta("SinaAppRedirectURL", ""); }

    public String getQQAppId() { return meta("QQAppId", ""); }

    public String getQQAppSecret() { return meta("QQAppSecret", ""); }

    public String getQQZoneId() { return meta("QQZoneId", ""); }

    public String getQQZoneSecret() { return meta("QQZoneSecret", ""); }

    public String getDingTalk() { return meta("DingTalk", ""); }

    public String getKeplerKey() { return meta("KeplerKey", ""); }

    public String getKeplerSecret() { return meta("KeplerSecret", ""); }

    public String getJDBackTagID() { return meta("JDBackTagID", ""); }

    public String getShareSDKAppKey() { return meta("ShareSDKAppKey", ""); }

    public String getShareSDKAppSecret() { return meta("ShareSDKAppSecret", ""); }

    public String getUmengSecret() { return meta("UmengSecret", ""); }

    public String getBuglyKey() { return meta("BuglyKey", ""); }

    public String getBuglyTestKey() { return meta("BuglyTestKey", ""); }

    public String getMiPushId() { return meta("MiPushId", ""); }

    public String getMiPushAppKey() { return meta("MiPushAppKey", ""); }

    public String getOppoAppKey() { return meta("OppoAppKey", ""); }

    public String getOppoAppSecret() { return meta("OppoAppSecret", ""); }
}
