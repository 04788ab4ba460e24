package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.ui.CustomizedMQConversationActivity;
import com.talvotix.callback.FetchDataCallBack;

/**
 * The screen jumps under the name most callers use: RouteUtil builds and starts the intents, and
 * the other names here start the same screens.
 */
public class PageJumpUtil extends RouteUtil {

    public static void openLoginForResult(Activity activity, boolean isPush, int requestcode, String intentkey, String intentvalue, Object mObject, int dataType) {
        openDataForResult(activity, isPush, requestcode, intentkey, intentvalue, mObject, dataType);
    }

    public static void jumpToSearchPage(Activity activity, String keyword, String comefrom, H5NativeSearchConfig nativeSearchConfig, int type, boolean isNativeSearchType, int searchType, int defaultTab) {
        openSearchTaobaoFull(activity, keyword, comefrom, nativeSearchConfig, type, isNativeSearchType, searchType, defaultTab);
    }

    public static void jumpToSearchResult(Activity activity, String keyword, int type, int defaultTab, H5NativeSearchConfig nativeSearchConfig, String comefrom) {
        openNativeSearchCategory(activity, keyword, type, defaultTab, nativeSearchConfig, comefrom);
    }

    /** The customer-service chat. */
    public static void openChat(Context context) {
        context.startActivity(new Intent(context, CustomizedMQConversationActivity.class));
    }

    public static void openModifyNickName(Context context) {
        openUserNichen(context);
    }

    public static void openNicknameEdit(Context context) {
        openUserNichen(context);
    }

    public static void openShippingAddress(Context context) {
        openUserAddress(context);
    }

    public static void openWebPage(Context context, String url, String title) {
        openBrowser(context, url, title);
    }

    public static void openWebWithTitle(Context context, String url, String title) {
        openBrowser(context, url, title);
    }

    public static void openWebView(Context context, String url, String title, int isNeedSearchPop) {
        openBrowserWithSearchPop(context, url, title, isNeedSearchPop);
    }

    public static void openWebViewWithTitle(Context context, String url, String title, int isNeedSearchPop, FetchDataCallBack fetchDataCallBack) {
        openBrowserWithCallback(context, url, title, isNeedSearchPop, fetchDataCallBack);
    }
}
