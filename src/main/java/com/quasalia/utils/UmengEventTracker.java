/*
 * Reports user actions as analytics events through CrashReporter.onEvent. Each method puts its
 * arguments into a small map under fixed labels and sends it with an event id. The id is fixed in
 * every method except onAdClick.
 */
package com.quasalia.utils;

import android.content.Context;

import com.talvotix.utils.SetUmengAnalytics;
import com.library.util.analytics.CrashReporter;

import java.util.HashMap;
import java.util.Map;

public class UmengEventTracker extends SetUmengAnalytics {

    /**
     * 点击退出账户
     *
     * @param loginName
     */
    public static void onLogout(Context context, String loginName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("退出账户", loginName);
        CrashReporter.onEvent(context, "tctc", params);
    }

    /**
     * 个人信息页操作
     *
     * @param flag
     */
    public static void onPersonalInfo(Context context, String flag) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("操作", flag);
        CrashReporter.onEvent(context, "my_grxxy", params);
    }

    /**
     * 我的设置
     *
     * @param flag
     */
    public static void onMySettings(Context context, String flag) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("操作", flag);
        CrashReporter.onEvent(context, "my_szy", params);
    }

    /**
     * 登录成功后，进行友盟统计
     */
    public static void onLoginSuccess(Context context, String loginType, String from) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Maps numeric login type codes to readable labels. Any other code, null included, leaves
        // the value "1": for example, "7" sends its own label while "5" sends "1".
        String loginWay = "1";
        if ("1".equals(loginType)) {
            loginWay = "淘宝";
        } else if ("2".equals(loginType)) {
            loginWay = "QQ";
        } else if ("3".equals(loginType)) {
            loginWay = "新浪";
        } else if("7".equals(loginType)) {
            loginWay = "微信";
        } else if ("8".equals(loginType)) {
            loginWay = "自己平台";
        }
        params.put("方式", loginWay);
        params.put("来源", from);
        CrashReporter.onEvent(context, "login_success", params);
    }

    /**
     * 登录后进行友盟统计
     */
    public static void onLogin(Context context, String loginType, String from) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends the raw loginType code, unlike onLoginSuccess, which converts it to a label.
        params.put("方式", loginType);
        params.put("来源", from);
        CrashReporter.onEvent(context, "login", params);
    }

    /**
     * 点击广告
     */
    public static void onAdClick(Context context, int adId, String from) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The caller's from string is the event id here, and the ad id is sent as a decimal
        // string, so 42 becomes "42".
        params.put("广告ID", adId + "");
        CrashReporter.onEvent(context, from, params);
    }

    public static void onLoadMore(Context context, int index) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The page index is sent as a string under the key page.
        params.put("page", index + "");
        CrashReporter.onEvent(context, "load_more_nomal", params);
    }

    public static void onShare(Context context, String typeFrom, String platform) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("分享来源", typeFrom);
        params.put("分享平台", platform);
        CrashReporter.onEvent(context, "fx", params);
    }
}
