package com.quasalia.utils;

import com.oblatia.framework.app.AppContextHolder;

/**
 * The app's fixed settings that the older screens read: the Taobao app key pair used when the
 * server gives none, the broadcast actions of a login, and the platform sent with requests.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The text with each %s made the app name. */
    public String formatText(String text) {
        return com.talvotix.utils.AppSettingUtil.getInstance().getAppNameFormat(text);
    }

    public String resolveText(String text) {
        return formatText(text);
    }

    public String getText(String text) {
        return formatText(text);
    }

    /** The QQ login is offered when the QQ app is there to log in with. */
    public boolean isQqLoginEnabled() {
        return com.talvotix.utils.AppUtils.isAppInstalled(AppContextHolder.getContext(), "com.tencent.mobileqq");
    }

    public String getDefaultAppKey() {
        return "YOUR_TAOBAO_APP_KEY";
    }

    public String getDefaultAppSecret() {
        return "YOUR_TAOBAO_APP_SECRET";
    }

    /** Sent when a Taobao authorization logged the user in; the login page listens for it. */
    public String getLoginBroadcastAction() {
        return AppContextHolder.getContext().getPackageName() + ".action.LOGIN";
    }

    public String getLoginAction() {
        return getLoginBroadcastAction();
    }

    /** Sent when the user's info changed; the info page listens for it. */
    public String getUserInfoAction() {
        return AppContextHolder.getContext().getPackageName() + ".action.USER_INFO";
    }

    public String getPlatform() {
        return "android";
    }

    public String getChannelId() {
        return com.talvotix.utils.Session.getInstance().getChannel();
    }
}
