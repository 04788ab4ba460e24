package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;


/**
 * Analytics events under the name the older screens use: AnalyticsUtil records them.
 */
public class StatisticsUtil extends AnalyticsUtil {

    /** Event ids of the older screens. */
    public static final String CGF_RECOMMAND_CLICK = "cgf_recommand_click", EVENT_ACCOUNT_LOGIN = "account_login",
            EVENT_CGF_GOODS_CLICK = "cgf_goods_click", EVENT_JUMP_FH_RELATION = "jump_fh_relation",
            EVENT_NOTI_CLOSE = "noti_close", EVENT_NOTI_OPEN = "noti_open", EVENT_NOTI_SHOW = "noti_show",
            EVENT_PREFIX_MY_ITEM = "my_item", EVENT_TAOBAO_LOGIN_FAILURE = "taobao_login_failure",
            LOGIN_ERROR = "login_error", MSG_LOGIN_CLICK = "msg_login_click";

    public static void reportTryCatchException(Context context, Throwable throwable) {
        reportError(context, throwable);
    }

    public static void onPageResume(Activity activity) {
        onResume(activity);
    }

    public static void onPagePause(Activity activity) {
        onPause(activity);
    }

    /** The build's environment: its channel ("innertest" for the inner test build). */
    public static String getEnvironment(Context context) {
        return ChannelUtil.getChannel(context);
    }

    /** A tap on the top search bar, counted under the type of the page it sits on. */
    public static void onTopSearchClick(Context context, int type) {
        onEvent(context, "top_search_click", String.valueOf(type));
    }
}
