package com.quasalia.api;

import android.content.Context;
import android.net.Uri;

import com.quasalia.common.ApiUrlProvider;
import com.quasalia.common.ApiUrlManager;

/**
 * The my page's and brand page's URLs, on the app's m. and gw. domains (ApiUrlManager).
 */
public class ApiUrls {

    private static String m(String path) {
        return ApiUrlManager.getInstance2().getBaseUrlM() + path;
    }

    private static String gw(String path) {
        return ApiUrlManager.getInstance2().getBaseUrlGw() + path;
    }

    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    public static String getOrderUrl(Context context) {
        return ApiUrlProvider.getInstance().getOrderUrl(context);
    }

    /** The page where the user takes the reward that the my page's notice announces. */
    public static String getRewardUrl(int type, String code, double money, int itemId, String sign, String sessionKey) {
        return m("/my/reward?type=" + type + "&code=" + encode(code) + "&money=" + money + "&itemid=" + itemId
                + "&sign=" + encode(sign) + "&sessionkey=" + encode(sessionKey));
    }

    /** The rebate and points page; type 0 Taobao, 1 malls, 2 points, with the amount shown and the tips flag. */
    public static String getRebateUrl(String sessionKey, String amount, String type, String tips) {
        return m("/my/rebate?sessionkey=" + encode(sessionKey) + "&money=" + encode(amount) + "&type=" + encode(type) + "&tips=" + encode(tips));
    }

    public static String getBrandProductsUrl(int brandId, int pageNo) {
        return gw("/ChaoGao/GetBrandProducts?brandid=" + brandId + "&pageindex=" + pageNo);
    }

    public static String getBrandInfoUrl(int brandId) {
        return gw("/ChaoGao/GetBrandInfo?brandid=" + brandId);
    }

    public static String getShareUrl(int id, int type, String userId) {
        return m("/quasalia/share?id=" + id + "&type=" + type + "&uid=" + encode(userId));
    }
}
