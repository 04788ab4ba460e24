package com.quasalia.utils;

import android.app.Activity;

/**
 * The account jumps under the name the older screens use: JumpUtil and the route utils start the
 * screens.
 */
public class AccountBindHelper extends JumpUtil {

    public static void startLogin(Activity activity, boolean isPush, int requestCode, String intentKey, String intentValue, String data) {
        openLogin(activity, isPush, requestCode, intentKey, intentValue, data);
    }

    /** The older register flow's password screen; it keeps the login callback in its static loginResultCallback (found by name, as it builds apart). */
    public static void startSetPassword(Activity activity, String phone, String comeFrom, Object loginResult) {
        try {
            Class<?> c = Class.forName("com.quasalia.ui.SetPwdActivity");
            c.getField("loginResultCallback").set(null, loginResult);
            activity.startActivity(new android.content.Intent(activity, c).putExtra("phone_number", phone).putExtra("come_from", comeFrom));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /** The older register flow after the guide's phone check: the code screen, which keeps the login callback in its static loginResultCallback; the trace id stays with the guide's events. */
    public static void openRegisterWithTrace(Activity activity, String phone, String comeFrom, String traceId, Object loginResult) {
        try {
            Class<?> c = Class.forName("com.quasalia.ui.SendVerificationCodeActivity");
            c.getField("loginResultCallback").set(null, loginResult);
            activity.startActivity(new android.content.Intent(activity, c).putExtra("phone_number", phone).putExtra("come_from", comeFrom));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public static void openLink(android.content.Context context, String url, String title) {
        openUrl(context, url, title);
    }

    /** A Taobao page (a search, a banner's link) in the browser, with where it was opened from. */
    public static void openTaobaoPage(Activity activity, String url, String title, String comeFrom) {
        openBrowserWithComeFrom(activity, url, title, comeFrom);
    }

    /** The sign-in page, where the user earns points. */
    public static void openSignPage(Activity activity, String url, String title) {
        openZenJiFen(activity, url, title);
    }

    public static void openSearch(Activity activity) {
        openSearchTaobao(activity);
    }

    /** The super-rebate tab's jumps: web pages, a product's page, the login with nothing to hand back, the sign-in page. */
    public static void openUrlWithTitle(android.content.Context context, String url, String title, String comeFrom) {
        openBrowserWithComeFrom(context, url, title, comeFrom);
    }

    public static void openUrlWithTitle(android.content.Context context, String url, String title) {
        openBrowser(context, url, title);
    }

    public static void openProductDetail(Activity activity, com.quasalia.entity.BottomTip tip, com.quasalia.entity.Recommand item, String comeFrom, String url, String title) {
        openCommonProductWithTip(activity, tip, item, comeFrom, url, title);
    }

    public static void openLoginForResult(Activity activity, boolean isPush, int requestCode, String intentKey, String intentValue, String data) {
        openPhoneForResult(activity, isPush, requestCode, intentKey, intentValue, data);
    }

    public static void openSignIn(android.content.Context context, String url, String title) {
        openZenJiFen(context, url, title);
    }

    /** The image viewer on the urls, from the given position. */
    public static void openImages(Activity activity, int position, String[] urls) {
        activity.startActivity(new android.content.Intent(activity, com.quasalia.ui.ImagePagerActivity.class)
                .putExtra(com.quasalia.ui.ImagePagerActivity.EXTRA_IMAGE_INDEX, position).putExtra(com.quasalia.ui.ImagePagerActivity.EXTRA_IMAGE_URLS, urls));
    }

    /** The tip-off page, where the user posts a product link. */
    public static void openBaoliao(Activity activity) {
        activity.startActivity(new android.content.Intent(activity, com.quasalia.ui.BaoLiaoActivity.class));
    }

    /** A deal's detail page (ZhiDeMaiDetailActivity) with its id, share title and channel; shareType counts its shares. */
    public static void openDetailPage(Activity activity, int shareType, String id, String title, String channelId) {
        activity.startActivity(new android.content.Intent().setClassName(activity, "com.dalvatia.ZhiDeMaiDetailActivity")
                .putExtra("web_link", "http://m.shopsite.example/zhide/detailandroid?id=" + id + "&channelid=" + channelId)
                .putExtra("share_id", id).putExtra("share_detail_title", title).putExtra("umeng_share_type", shareType));
    }

    /** Login first, with the data (its kind dataType, as RouteUtil.openDataForResult takes it) handed back on return. */
    public static void startLogin(Activity activity, boolean isPush, int requestCode, String intentKey, String intentValue, Object data, int dataType) {
        openDataForResult(activity, isPush, requestCode, intentKey, intentValue, data, dataType);
    }

    /** An activity (promotion) page of a goods row. */
    public static void openActivityPage(Activity activity, String url, String title, com.quasalia.entity.Recommand recommand) {
        openBrowser(activity, url, title);
    }

    public static void openWebView(android.content.Context context, String url, String title) {
        openBrowser(context, url, title);
    }

    public static void openTitledLink(Activity activity, String url, String title, String comeFrom) {
        openTaobaoPage(activity, url, title, comeFrom);
    }

    /** The page that binds the user's Alipay account. */
    public static void openBindUrl(Activity activity, String url, String title) {
        openBrowser(activity, url, title);
    }
}
