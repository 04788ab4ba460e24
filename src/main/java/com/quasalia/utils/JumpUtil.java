package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The my page's jumps under the names it uses; RouteUtil and PageJumpUtil start the screens.
 */
public class JumpUtil extends PageJumpUtil {

    /** The register terms: the user protocol page. */
    public static void openRegisterRule(Context context) {
        openProtocol(context);
    }

    public static void openModifyNickname(Context context) {
        openModifyNickName(context);
    }

    public static void openUrlWithType(Context context, String url, String title, int topBarType) {
        openBrowserWithTopBarType(context, url, topBarType, title);
    }

    public static void openUrl(Context context, String url, String title) {
        openBrowser(context, url, title);
    }

    /** The balance page, where the user also withdraws. */
    public static void openAccountUrl(Activity activity, String url, String title) {
        openTiXian(activity, url, title);
    }

    public static void openUrlWithTag(Context context, String url, String title, String tag) {
        openBrowserWithComeFrom(context, url, title, tag);
    }

    public static void openLogin(Activity activity, boolean isPush, int requestCode, String intentKey, String intentValue, String data) {
        openPhoneForResult(activity, isPush, requestCode, intentKey, intentValue, data);
    }

    public static void openSettings(Context context) {
        openSetting(context);
    }

    public static void openUserProfile(Context context) {
        openUserInfo(context);
    }

    public static void openUrlList(Context context, ArrayList<String> urls, String title) {
        openNewMyOrderList(context, urls, title);
    }

    public static void openOrderList(Context context, String url, String title) {
        openMyOrder(context, url, title);
    }
}
