package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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

    public static void jumpToWeb(Context context, String url, String title) {
        openUrl(context, url, title);
    }

    public static void jumpToProduct(Context context, com.quasalia.entity.BottomTip tip, com.quasalia.entity.Recommand project, String comeFrom, String url, String title) {
        openCommonProductWithTip(context, tip, project, comeFrom, url, title);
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

    /** The register flow after a phone check: the code screen, which hands the login callback on. */
    public static void openRegister(Activity activity, String phone, String comeFrom, Object loginResult) {
        openAccountStep(activity, "SendVerificationCodeActivity", phone, comeFrom, loginResult);
    }

    /** The register flow after the code: the password screen. */
    public static void jumpToNextStep(Activity activity, String phone, String comeFrom, Object loginResult) {
        openAccountStep(activity, "SetPwdActivity", phone, comeFrom, loginResult);
    }

    /** The account screens keep the login callback in their static mILoginResult; found by name, since they build apart.
     * The caller's tracking "origin" extra, if any, goes along for the register guide's events. */
    private static void openAccountStep(Activity activity, String screen, String phone, String comeFrom, Object loginResult) {
        try {
            Class<?> c = Class.forName("com.quasalia.ui.account.activity." + screen);
            c.getField("mILoginResult").set(null, loginResult);
            activity.startActivity(new Intent(activity, c).putExtra("phone_number", phone).putExtra("come_from", comeFrom)
                    .putExtra("origin", activity.getIntent().getStringExtra("origin")));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public static void openWebView(Context context, String url, String title, String comeFrom) {
        openBrowserWithComeFrom(context, url, title, comeFrom);
    }

    /** A store's page from the rebate store list, with its rebate and logo. */
    public static void jumpToStore(Activity activity, String url, String cps, String name, String rebate, String icon) {
        openMallDetailWithPercentage(activity, cps, url, name, rebate, icon);
    }

    public static void jumpToLogin(Activity activity, boolean isPush, int requestCode, String intentKey, String intentValue, Object data, int dataType) {
        openLoginForResult(activity, isPush, requestCode, intentKey, intentValue, data, dataType);
    }

    public static void openProduct(Activity activity, com.quasalia.entity.BottomTip tip, com.quasalia.entity.Recommand project, String comeFrom, String url, String title) {
        jumpToProduct(activity, tip, project, comeFrom, url, title);
    }

    /** Login first; the goods come back with the result. */
    public static void openProduct(Activity activity, boolean isPush, int requestCode, String intentKey, String intentValue, Object data, int dataType) {
        openDataForResult(activity, isPush, requestCode, intentKey, intentValue, data, dataType);
    }

    public static void openProduct(Activity activity, com.quasalia.entity.Recommand recommand, String productId, String ccode, String comeFrom) {
        openProductDetailFromRecommand(activity, recommand, productId, ccode, comeFrom);
    }

    public static void openBottomTipProduct(Activity activity, com.quasalia.entity.BottomTip tip, String productId, String ccode) {
        openProductDetailFromTip(activity, tip, productId, ccode);
    }

    /** The find page's jumps: web pages (an H5 page, the invite page, a find page), the app's own routes, tracked orders. */
    public static void jumpToUrl(Activity activity, String url, String title, String comeFrom) {
        openBrowserWithComeFrom(activity, url, title, comeFrom);
    }

    public static void jumpToH5(Context context, String url, String title) {
        openBrowser(context, url, title);
    }

    public static void jumpToInvite(Context context, String url, String title) {
        openBrowser(context, url, title);
    }

    public static void jumpToPage(Context context, String url, String title) {
        openBrowser(context, url, title);
    }

    public static void jumpToBrowser(Context context, String url, String title) {
        openBrowser(context, url, title);
    }

    public static void jumpToNative(Context context, String title, String path) {
        com.oblatia.dilutions.QuavolixDilutions.getInstance().openPath(path);
    }

    public static void jumpToGendan(Context context, String url, String title, String comeFrom) {
        openBrowserWithComeFrom(context, url, title, comeFrom);
    }

    /** The home lists' jumps: the search page, a goods' activity page, Taobao and web pages, the cart, the login. */
    public static void openSearch(Activity activity, String keyword, String comeFrom, com.quasalia.entity.H5NativeSearchConfig config, int type, boolean isNativeSearch, int searchType, int defaultTab) {
        jumpToSearchPage(activity, keyword, comeFrom, config, type, isNativeSearch, searchType, defaultTab);
    }

    public static void jumpToSearch(Activity activity, String keyword, String comeFrom, com.quasalia.entity.H5NativeSearchConfig config, int type, boolean isNativeSearch, int searchType, int defaultTab) {
        jumpToSearchPage(activity, keyword, comeFrom, config, type, isNativeSearch, searchType, defaultTab);
    }

    public static void gotoSearch(Activity activity, String keyword, String comeFrom, com.quasalia.entity.H5NativeSearchConfig config, int type, boolean isNativeSearch, int searchType, int defaultTab) {
        jumpToSearchPage(activity, keyword, comeFrom, config, type, isNativeSearch, searchType, defaultTab);
    }

    public static void openRecommand(Activity activity, String url, String title, com.quasalia.entity.Recommand recommand) {
        openCommonProductWithTip(activity, null, recommand, "", url, title);
    }

    public static void jumpToActivityUrl(Activity activity, String url, String title, com.quasalia.entity.Recommand recommand) {
        openRecommand(activity, url, title, recommand);
    }

    public static void openTaobaoUrl(Activity activity, String url, String title, String comeFrom) {
        openBrowserWithComeFrom(activity, url, title, comeFrom);
    }

    public static void jumpToTaobao(Activity activity, String url, String title, String comeFrom) {
        openBrowserWithComeFrom(activity, url, title, comeFrom);
    }

    public static void openWebUrl(Context context, String url, String title) {
        openBrowser(context, url, title);
    }

    public static void jumpToWebView(Context context, String url, String title) {
        openBrowser(context, url, title);
    }

    public static void jumpToMallMine(Context context, String url, String title) {
        openBrowser(context, url, title);
    }

    public static void gotoShoppingCart(Context context, String url, String title) {
        openCart(context, url, title);
    }

    public static void gotoLogin(Activity activity, boolean isPush, int requestCode, String intentKey, String intentValue, String data) {
        openLogin(activity, isPush, requestCode, intentKey, intentValue, data);
    }
}
