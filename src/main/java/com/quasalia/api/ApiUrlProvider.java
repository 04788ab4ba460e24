package com.quasalia.api;

import com.quasalia.common.QuasaliaApiUrls;
import com.talvotix.utils.StringUtils;

/**
 * The pages' URLs under the package the older screens import: com.quasalia.common.ApiUrlProvider
 * builds them.
 */
public class ApiUrlProvider extends com.quasalia.common.ApiUrlProvider {
    private static final ApiUrlProvider INSTANCE = new ApiUrlProvider();

    public static ApiUrlProvider getInstance() {
        return INSTANCE;
    }

    /** The user's stores, grouped as the all-stores page lists them. */
    public String getAllStoreUrl() {
        return QuasaliaApiUrls.getInstance2().getFavoriteMallsGroupedUrl();
    }

    /** The Taobao web page; the caller appends its query pairs. */
    public String getTaobaoUrl() {
        return QuasaliaApiUrls.getInstance2().getHtml5Taobao();
    }

    public String buildMallUrl(String mallCode, String icon, String rebate, int status, String linkUrl, String name, int isJifen) {
        return QuasaliaApiUrls.getInstance2().getMallDetail(mallCode, icon, rebate, status, linkUrl, name, isJifen);
    }

    /** The new user's guide to rebates, a page of the mobile site. */
    public String getGuideUrl() {
        return QuasaliaApiUrls.getInstance2().getBaseUrlM() + "/guide";
    }

    /** The rebate store list; key is the cached list's key, so an unchanged list comes back empty. */
    public String getStoreListUrl(String key) {
        return QuasaliaApiUrls.getInstance2().getNewFavoritesMalls(key);
    }

    public String getStoreJumpUrl(String mallCode, String icon, String rebate, int status, String linkUrl, String name, int isJifen) {
        return buildMallUrl(mallCode, icon, rebate, status, linkUrl, name, isJifen);
    }

    /** The find page's list: its groups of entries and banners. */
    public String getFindUrl() {
        return QuasaliaApiUrls.getInstance2().getBaseUrlGw() + "/faxian/GetFindings";
    }

    /** The invite page with the inviting user's id. */
    public static String buildInviteUrl(String url, String userId) {
        return StringUtils.replaceTokenReg(url, "userId", userId);
    }

    /** A find page with the user's id, token and channel unid ("0" each for a guest). */
    public static String buildChannelUrl(String url, String userId, String token, String unid) {
        return StringUtils.replaceTokenReg(StringUtils.replaceTokenReg(StringUtils.replaceTokenReg(url, "userId", userId), "token", token), "unid", unid);
    }

    /** Where the home lists' exposures are reported: the first tab, the other tabs, the 9.9 tab. */
    public static final String SOURCE_HOME = "home", EXPOSURE_HOME = SOURCE_HOME, EXPOSURE_TYPE_HOME = SOURCE_HOME, EXPOSURE_CATEGORY = "home_category", EXPOSURE_TYPE = "ninepointnine";

    /** Reports the goods (a JSON list of ExposureEntity) a list showed, under its position and label. */
    public void reportExposure(String userId, String items, String position, String label) {
        com.quasalia.common.StatsTracker.recordExposureWithItems(position, label, items);
    }

    /** A page of a home category's goods (code, key, pageIndex). */
    public String getCategoryGoodsUrl() {
        return QuasaliaApiUrls.getInstance2().getBaseUrlGw() + "/Good/GetCategoryGoods";
    }

    public String getHomeCategoryGoodsUrl() {
        return getCategoryGoodsUrl();
    }

    /** A page of the 9.9 tab's goods. */
    public String getNinePointNineGoodsUrl() {
        return QuasaliaApiUrls.getInstance2().getBaseUrlGw() + "/Good/GetNinePointNineGoods";
    }

    /** The user's page of the mobile site. */
    public String getUserUrl(String token, String userId) {
        return QuasaliaApiUrls.getInstance2().getMyHome() + "?token=" + token + "&userId=" + userId;
    }

    /** The home's category bar (key, modulecode); an unchanged key comes back without categories. */
    public String getCategoryBarUrl() {
        return QuasaliaApiUrls.getInstance2().getBaseUrlGw() + "/Good/GetCategoryBar";
    }
}
