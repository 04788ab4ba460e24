package com.quasalia.config;

import android.content.Context;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.PlatFormInfo;
import com.quasalia.ui.account.api.AccountApi;
import com.quasalia.ui.login.AccessTokenManager;
import com.talvotix.utils.Session;

/**
 * The server's URLs under the name the older screens use: the account API holds them.
 */
public class ApiConfig extends AccountApi {

    private static volatile ApiConfig instance;

    public ApiConfig(Session session) {
        super(session);
    }

    public static ApiConfig getInstance() {
        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    instance = new ApiConfig(Session.getInstance());
                }
            }
        }
        return instance;
    }

    /** Binds an outer (WeChat) account to an existing user's name and password. */
    public String getBindOldUserUrl() {
        return bindBeforeLoginUrl();
    }

    /** The outer account's profile goes to the server once its login succeeds. */
    public void saveLoginPlatform(Context context, PlatFormInfo info) {
        AccessTokenManager.getInstance().uploadPlatformInfo(context, info);
    }

    /** A user's tip-off (a product link and its reason) is posted here. */
    public String getBaoLiaoUrl() {
        return getBaseUrlGw() + "/baoliao/submit";
    }

    /** The register code sent to a phone. */
    public String getSendCodeUrl() {
        return getVerificationCodeUrl();
    }

    /** The server's time, from which the login's check key is made. */
    public String getTimeKeyUrl() {
        return getServerTimeUrl();
    }

    public String getPlatformLoginUrl() {
        return getPlatLoginUrl();
    }

    public String getBindCheckUrl() {
        return getCheckBindUrl();
    }

    public void savePlatformInfo(Context context, PlatFormInfo info) {
        saveLoginPlatform(context, info);
    }

    public void savePlatFormInfo(Context context, PlatFormInfo info) {
        saveLoginPlatform(context, info);
    }

    public static final String PAGE_REGISTER_GUIDE = "register_guide";

    /** A page's event (what was shown or tapped, and where) goes to the analytics, tied to the page's trace id. */
    public void reportEvent(String page, String userId, String itemId, String position, String module, String content,
                            String action, String traceId) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        map.put("userId", userId);
        map.put("itemId", itemId);
        map.put("position", position);
        map.put("module", module);
        map.put("content", content);
        map.put("action", action);
        map.put("traceId", traceId);
        com.quasalia.utils.AnalyticsUtil.onEvent(com.oblatia.framework.app.AppContextHolder.getContext(), page, map);
    }

    /** A new account's password is set (and the account made) here. */
    public String getRegisterUrl() {
        return setPasswordUrl();
    }

    /** The ad statistics' event name. */
    public static final String AD_STATS_URL = "ad_stats";

    public void reportAdEvent(String page, String userId, String itemId, String position, String module, String content,
                              String action, String traceId) {
        reportEvent(page, userId, itemId, position, module, content, action, traceId);
    }

    public String getWebInterceptUrl() {
        return QuasaliaApiUrls.getInstance2().getInterceptUrl();
    }

    /** The list's pages (pageindex, showTime). */
    public String getListUrl() {
        return getBaseUrlGw() + "/chaogao/GetList";
    }

    /** The list's first page, fetched ahead of its show time by CgfCachePreloadService. */
    public String getPreloadUrl() {
        return getListUrl();
    }

    /** The panic buying list: its first page (key, pageindex 1) and the later pages (key, pageindex). */
    public String getPanicBuyingFirstUrl() {
        return getBaseUrlGw() + "/panicbuying/GetFirstPage";
    }

    public String getPanicBuyingListUrl() {
        return getBaseUrlGw() + "/panicbuying/GetList";
    }

    /** The category web page, for the channel id, a type and the encoded user (String.format's %s). */
    public String getCategoryUrl() {
        return getBaseUrlM() + "/html5/category?unid=%s&type=%s&u=%s";
    }

    /** The sign-in page of a user. */
    public String getSignUrl(String userId, String channelId) {
        return getBaseUrlM() + "/html5/signin?userid=" + userId + "&unid=" + channelId;
    }

    /** The goods pictures' protocol, before the configured image domain. */
    public String getImageHost() {
        return QuasaliaApiUrls.getInstance2().getHttpProtocal();
    }

    /** The super-rebate tab's category page: unid, type and u to fill in (UrlBuilder.buildParamUrl). */
    public String getCategoryBaseUrl() {
        return getCategoryUrl();
    }

    /** The sign-in page of the logged-in user. */
    public String getSignInUrl(String userId, String token) {
        return getBaseUrlM() + "/html5/signin?userid=" + userId + "&token=" + token;
    }

    /** When the super-rebate list next gets new goods, and how many came last. */
    public String getCountdownUrl() {
        return getBaseUrlGw() + "/ChaoGao/GetNextRemind";
    }

    /** The version and show time of the super-rebate list's first page, to pick its cached copy. */
    public String getCacheVersionUrl() {
        return getBaseUrlGw() + "/ChaoGao/GetCacheVersion";
    }

    /** The shopping zone's page of the logged-in user. */
    public String buildUrl(String userId, String sessionId) {
        return getBaseUrlM() + "/shopsite/index?userid=" + userId + "&sessionid=" + sessionId;
    }

    /** How many goods of a page's type were updated since the page last loaded (type). */
    public String getProductUpdateUrl() {
        return getBaseUrlGw() + "/Good/GetUpdateCount";
    }

    /** The panic buying page's time slots (key; the user's token as header). */
    public String getPanicTimeUrl() {
        return getBaseUrlGw() + "/panicbuying/GetTimeList";
    }

    /** The user's page of the mobile site, where the Alipay account is bound. */
    public String getBindZhiFuBaoUrl(String token, String userId) {
        return com.quasalia.api.ApiUrlProvider.getInstance().getUserUrl(token, userId);
    }
}
