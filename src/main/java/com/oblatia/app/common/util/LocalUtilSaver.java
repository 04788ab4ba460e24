package com.oblatia.app.common.util;

import android.content.Context;

import com.oblatia.app.common.support.AppSupport;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.common.AppFlavor;
import com.oblatia.framework.common.AppModeUtils;
import com.talvotix.utils.AppSettingUtil;

/** The app's answers for the SDK: the signed-in user from the framework, the keys from the app's settings. */
public class LocalUtilSaver implements AppSupport {
    private Context context;

    public void setContext(Context context) { this.context = context; }

    public int getUserId(Context context) { return (int) FrameworkDocker.getInstance().getUserId(); }

    public int getUserIdentify(Context context) { return getUserId(context) > 0 ? 1 : 0; }

    public String getUserCircleNickName(Context context) { return ""; }

    public boolean getIsNightMode(Context context) { return AppModeUtils.isNightMode(); }

    public String getPlatFormAppId() { return AppSettingUtil.getInstance().getAppId(); }

    /** The client flag the request headers fall back to. */
    public String getClient() { return AppFlavor.getChannelFlag() + ""; }

    public String getWX_APP_ID() { return AppSettingUtil.getInstance().getWXAppId(); }

    public String getQZONE_CLIENT_ID() { return AppSettingUtil.getInstance().getQQZoneId(); }

    public String getSINA_APPKEY() { return AppSettingUtil.getInstance().getSinaAppKey(); }

    public boolean isThumbMode(Context context) { return false; }

    public int getPictureQuality(Context context) { return 0; }
}
