/*
 * Rewrites request URLs so they point at hosts for the current build environment, and holds a
 * fixed table of base URLs with one getter each. Outside production, fixHostForEnv first tries the
 * explicit mappings in the framework's host map and otherwise prepends getEnvPrefix() to the host
 * with any existing environment marker removed by stripEnvPrefix. In production it only strips
 * environment markers, and only when a remote config flag is on. replaceHostBySwitch is a separate
 * path that swaps scheme and host using a map loaded once per process from local storage. The
 * constant getters return their literals unchanged and apply neither rewrite.
 */
package com.oblatia.framework.ui.http;

import android.content.Context;
import android.net.Uri;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.sdk.core.LogUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HostConfig {
    private static final String APP_HOST_TAG = "AppHost";
    /**
     * Maps a bare host to the scheme-plus-host string that replaces it; stays null until the first
     * qualifying replaceHostBySwitch call finds the switch on.
     */
    private static HashMap<String, String> hostSwitchMap;
    /**
     * Cached result of isHostSwitchOn, read once per process.
     */
    private static boolean hostSwitchEnabled = false;
    /**
     * Set on the first call that has both a context and a URL, and never reset, so later changes
     * to the switch or the stored file are not seen until the process restarts.
     */
    private static boolean hostSwitchInitialized = false;

    /**
     * Outside production, maps the URL's host to the configured host or to the
     * current environment's prefixed host; in production, strips environment
     * prefixes when the remote config asks for it.
     */
    public static String fixHostForEnv(String originalUrl) {
        // Used only in the production branch.
        String testQaPrefix = "test-qa-";
        try {
            // Non-production branch: explicit mappings are tried first, then the generic
            // environment prefix.
            if (!ConfigManager.getInstance(AppContextHolder.getContext()).isProduction()) {
                // The class with the same simple name in the http.host package is fully qualified
                // because this class's own name shadows it.
                Map<String, String> map = com.oblatia.framework.http.host.HostConfig.hostMap;
                // Each guard here returns the URL untouched: no mappings, a null URL, or a URL
                // without an http or https scheme.
                if (map == null) {
                    return originalUrl;
                }

                if (map.size() == 0) {
                    return originalUrl;
                }

                if (originalUrl == null) {
                    return originalUrl;
                }

                if (!originalUrl.startsWith("http")) {
                    return originalUrl;
                }

                // A URL containing "noModify" anywhere skips both rewrite steps and leaves through
                // the final return unchanged.
                if (!originalUrl.contains("noModify")) {
                    // These private-network literals are matched as substrings anywhere in the
                    // URL, including the path and query, not only in the host.
                    if (originalUrl.contains("192.168")) {
                        return originalUrl;
                    }
                    if (originalUrl.contains("10.0")) {
                        return originalUrl;
                    }

                    // Only URLs that DomainManager whitelists are rewritten.
                    if (!DomainManager.getInstance().isWhiteListed(originalUrl)) {
                        return originalUrl;
                    }

                    // URLs containing the shop-gamma domain literal skip all rewriting and are
                    // returned as they are.
                    if (!originalUrl.contains("shop-gamma.example")) {
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            String k = entry.getKey().trim();
                            String v = entry.getValue().trim();
                            // Entries whose key or value lacks an http scheme are skipped; a
                            // malformed one makes new URL throw, the outer catch logs it, and the
                            // URL is returned unrewritten.
                            if (k.startsWith("http") && v.startsWith("http")) {
                                URL toUrl = new URL(v);
                                URL fromUrl = new URL(k);
                                URL sourceUrl = new URL(originalUrl);
                                // Only the source host is stripped, so a key must name the bare,
                                // unprefixed host to match; the comparison ignores case.
                                if (stripEnvPrefix(sourceUrl.getHost()).equalsIgnoreCase(fromUrl.getHost())) {
                                    // The first matching entry in the map's iteration order wins,
                                    // and String.replace substitutes every occurrence of the
                                    // source host text in the URL, query included.
                                    return originalUrl.replace(sourceUrl.getHost(), toUrl.getHost());
                                }
                            }
                        }
                        if (!DomainManager.getInstance().isWhiteListed(originalUrl)) {
                            return originalUrl;
                        }
                        URL url = new URL(originalUrl);
                        String host = url.getHost();
                        String replaceHost = stripEnvPrefix(host);
                        originalUrl = originalUrl.replaceAll(host, getEnvPrefix() + replaceHost);
                    }
                }

            } else {
                // The inner try means a config-center or parsing failure still reaches the return
                // below with the URL unchanged.
                try {
                    boolean isFix = ConfigCenterSDK.getInstance().getBoolean(AppContextHolder.getContext(), "apptech", "fixurl", "isfix");
                    if (isFix) {
                        // A URL without an authority gives a null host; startsWith then throws,
                        // the inner catch handles it, and the URL is kept.
                        Uri uri = Uri.parse(originalUrl);
                        String host = uri.getHost();
                        // "test-qa-" must be checked before "test-" because it starts with
                        // "test-". Removing "test-" alone would turn "test-qa-a" into "qa-a".
                        if (host.startsWith(testQaPrefix)) {
                            originalUrl = originalUrl.replaceAll(testQaPrefix, "");
                        } else {
                            if (host.startsWith("test-")) {
                                originalUrl = originalUrl.replaceAll("test-", "");
                            } else {
                                if (host.startsWith("dev-")) {
                                    originalUrl = originalUrl.replaceAll("dev-", "");
                                } else {
                                    if (host.startsWith("yf-")) {
                                        originalUrl = originalUrl.replaceAll("yf-", "");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return originalUrl;
            }
        } catch (Exception e) {
            // Any failure in the non-production branch, such as a MalformedURLException, is logged
            // and the URL is returned as it stood when the exception was thrown.
            e.printStackTrace();
        }
        return originalUrl;
    }

    /**
     * Checks are made in the order test, yf, dev, then TEST_QA, and the first one that holds wins.
     * The result is null when none hold, and fixHostForEnv concatenates that value directly.
     */
    public static String getEnvPrefix() {
        if (ConfigManager.getInstance(AppContextHolder.getContext()).isTest()) {
            return "test-";
        }
        if (ConfigManager.getInstance(AppContextHolder.getContext()).isYf()) {
            return "yf-";
        }
        if (ConfigManager.getInstance(AppContextHolder.getContext()).isDev()) {
            return "dev-";
        } else if (ConfigManager.getInstance(AppContextHolder.getContext()).getEnvironment() == ConfigManager.Environment.TEST_QA) {
            return "test-qa-";
        }
        return null;
    }

    /**
     * Returns the part of the host after the first environment marker, or the input unchanged.
     */
    public static String stripEnvPrefix(String input) {
        // Markers are tried in the fixed order shown, and the longer "test-qa-" comes before
        // "test-". Element [1] is the text between the first and any second occurrence, and any
        // text before the marker is dropped: "test-qa-shop.svc-alpha.example" gives
        // "shop.svc-alpha.example". If the marker ends the string, split drops the trailing empty
        // part and [1] throws; the catch then returns the input unchanged. A null input also lands
        // in the catch and returns null.
        try {
            if (input.contains("test-qa-")) {
                return input.split("test-qa-")[1];
            } else if (input.contains("test-")) {
                return input.split("test-")[1];
            } else if (input.contains("test.")) {
                // Dotted forms are accepted as well, so "test.a.svc-alpha.example" gives
                // "a.svc-alpha.example".
                return input.split("test.")[1];
            } else if (input.contains("yf-")) {
                return input.split("yf-")[1];
            } else if (input.contains("yf.")) {
                return input.split("yf.")[1];
            } else if (input.contains("dev-")) {
                return input.split("dev-")[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
            return input;
        }
        return input;
    }

    /**
     * Replaces scheme and host of the URL with the one stored in the host switch file,
     * when host switching is enabled.
     */
    public static String replaceHostBySwitch(String url) {
        try {
            Context context = AppContextHolder.getContext();
            // Returning here leaves the one-time initialisation pending, so a later call with a
            // context still performs it.
            if (context == null || url == null) {
                return url;
            }
            if (!hostSwitchInitialized) {
                // The flag is set before the switch and file are read, so a read that throws is
                // not retried, and the outcome of this first attempt holds for the rest of the
                // process.
                hostSwitchInitialized = true;
                hostSwitchEnabled = com.oblatia.framework.http.host.HostConfig.getInstance(context).isHostSwitchOn();
                if (hostSwitchEnabled) {
                    // The map is loaded only when the switch is on; a null result is handled below
                    // by returning the URL unchanged.
                    hostSwitchMap = SerializableStore.read(context, "FILE_host_switch", HashMap.class);
                }
            }
            if (hostSwitchEnabled) {
                HashMap<String, String> map = hostSwitchMap;
                if (map == null) {
                    return url;
                }
                Set<String> keys = map.keySet();
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // Uri.getHost is null for relative or scheme-less strings, and there is nothing to
                // match in that case.
                if (host == null) {
                    return url;
                }
                String oldHost = uri.getScheme() + "://" + host;
                for (String key : keys) {
                    // Matching is an exact, case-sensitive comparison of the bare host; an entry
                    // with a null value leaves the URL unchanged.
                    if (host.equals(key)) {
                        String newHost = hostSwitchMap.get(key);
                        if (newHost == null) {
                            return url;
                        }
                        String newUrl = url.replace(oldHost, newHost);
                        // The rewritten URL is registered with DomainManager's whitelist before it
                        // is returned.
                        DomainManager.getInstance().addToWhiteList(newUrl);
                        LogUtils.i(APP_HOST_TAG, String.format("replace Host==> oldHost: %s, newHost: %s", oldHost, newHost));
                        return newUrl;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }




    @Deprecated
    public static final String AD_HOST = "https://ad.svc-alpha.example";
    @Deprecated
    public static final String DIARIES_HOST = "https://diaries.svc-alpha.example";
    @Deprecated
    public static final String BEAUTIFY_HOST = "https://beautify.svc-alpha.example";
    @Deprecated
    public static final String BEAUTIFY_GA_HOST = "https://beautify-ga.svc-alpha.example";
    @Deprecated
    public static final String GA_HOST = "https://ga.svc-alpha.example";
    @Deprecated
    public static final String GATHER_HOST = "https://gather.svc-alpha.example";
    @Deprecated
    public static final String USERS_HOST = "https://users.svc-alpha.example";
    public static final String VERIFY_HOST = "https://verify.svc-alpha.example";
    @Deprecated
    public static final String WX_JAEAPP_API = "https://store-epsilon.example/api";
    @Deprecated
    public static final String API_BBJ_HOST = "https://api-bbj.portal-beta.example";
    @Deprecated
    public static final String API_YOUPIN_HOST = "https://api-youpin.portal-beta.example";
    /**
     * Private constants like this one are reachable only through their getter.
     */
    private static final String HA_HOST = "https://ha.svc-alpha.example";
    @Deprecated
    public static final String NEWS_HOST = "https://news.svc-alpha.example";
    @Deprecated
    public static final String KL_HOST = "https://kl.svc-alpha.example";
    @Deprecated
    public static final String DATA_HOST = "https://data.svc-alpha.example";
    @Deprecated
    public static final String COIN_API_HOST = "https://coin-api.shop-gamma.example";
    @Deprecated
    public static final String CIRCLE_HOST = "https://circle.svc-alpha.example";
    @Deprecated
    public static final String SERVICES_IM_HOST = "https://services-im.svc-alpha.example";
    @Deprecated
    public static final String COMMUNITY_FEEDS_HOST = "https://community-feeds.svc-alpha.example";
    @Deprecated
    public static final String H5_HOST = "https://h5.m.portal-beta.example";
    @Deprecated
    public static final String NEWS_NODE_HOST = "https://news-node.svc-alpha.example";
    private static final String SC_HOST = "https://sc.svc-alpha.example";
    @Deprecated
    public static final String PUSHLOG_HOST = "https://pushlog.svc-alpha.example";
    @Deprecated
    public static final String PAY_HOST = "https://pay.svc-alpha.example";
    @Deprecated
    public static final String PREGNANCY_HOST = "https://pregnancy.svc-alpha.example";
    @Deprecated
    public static final String SEARCH_HOST = "https://search.svc-alpha.example";
    @Deprecated
    public static final String AB_HOST = "https://ab.svc-alpha.example";
    @Deprecated
    public static final String JINGQI_HOST = "https://jingqi.shop-gamma.example";
    @Deprecated
    public static final String TEQUAN_HOST = "https://tequan.svc-alpha.example";
    @Deprecated
    public static final String TRY_API_HOST = "https://try-api.svc-alpha.example";
    @Deprecated
    public static final String ONLYOU_API_HOST = "https://onlyou-api.svc-alpha.example";
    @Deprecated
    public static final String TRY_HOST = "https://try.svc-alpha.example";
    @Deprecated
    public static final String BFE_HOST = "https://bfe.portal-beta.example";
    @Deprecated
    public static final String GRAVIDITY_HOST = "https://gravidity.svc-alpha.example";
    @Deprecated
    public static final String COMMON_SHOP_HOST = "https://common.shop-gamma.example";
    @Deprecated
    public static final String SVIDEO_HOST = "https://svideo.svc-alpha.example";
    @Deprecated
    public static final String BABY_HOST = "https://baby.svc-alpha.example";
    public static final String MMS_HOST = "https://mms.svc-alpha.example";
    private static final String WOMEN_HEALTH_HOST = "https://women-health.svc-alpha.example";
    @Deprecated
    public static final String COMMON_HOST = "https://common.svc-alpha.example";
    @Deprecated
    public static final String FRIENDS_HOST = "https://friends.svc-alpha.example";
    /**
     * Same literal as PREGNANCY_HOST.
     */
    @Deprecated
    public static final String PREGNANCY_ALT_HOST = "https://pregnancy.svc-alpha.example";
    @Deprecated
    public static final String FEGAME_HOST = "https://api-fegame.svc-alpha.example";
    @Deprecated
    public static final String YUNQI_HOST = "https://api.yunqi.shop-gamma.example";
    @Deprecated
    public static final String MYYQ_HOST = "https://myyq.svc-alpha.example";
    @Deprecated
    public static final String WEIXIN_API_HOST = "https://api.weixin.qq.com";
    @Deprecated
    public static final String COIN_HOST = "https://coin.svc-alpha.example";
    private static final String CHAT_HOST = "https://chat.svc-alpha.example";
    @Deprecated
    public static final String MP_HOST = "https://mp.portal-beta.example";
    @Deprecated
    public static final String AD_GA_HOST = "https://ad-ga.svc-alpha.example";
    private static final String SUB_HOST = "https://sub.svc-alpha.example";
    @Deprecated
    public static final String TOOLS_HOST = "https://tools.svc-alpha.example";
    @Deprecated
    public static final String S_HOST = "https://s.svc-alpha.example";
    @Deprecated
    public static final String XIMALAYA_HOST = "https://api.ximalaya.com";
    private static final String LINK_HOST = "https://link.svc-alpha.example";
    public static final String MGO_HOST = "https://mgo.svc-alpha.example";
    @Deprecated
    public static final String VIEW_HOST = "https://view.svc-alpha.example";
    @Deprecated
    public static final String TOOLS_NODE_HOST = "https://tools-node.svc-alpha.example";
    @Deprecated
    public static final String DATA_SLASH_HOST = DATA_HOST + "/";
    @Deprecated
    public static final String CONFIG_SERVICE_HOST = "https://config-service.svc-alpha.example";
    @Deprecated
    public static final String HAWKEYE_HOST = "https://hawkeye.svc-alpha.example";
    @Deprecated
    public static final String TOOLS_HEALTH_HOST = "https://tools.kit-delta.example";
    @Deprecated
    public static final String WWW_HOST = "https://www.portal-beta.example";
    private static final String STREAMFLOW_HOST = "https://streamflow.svc-alpha.example";
    /**
     * A key string rather than a URL, kept among the host constants.
     */
    @Deprecated
    public static final String QA_TEST_SERVER_KEY = "SERVER_QA_TEST";
    private static final String MMONITOR_HOST = "https://mmonitor.portal-beta.example";
    @Deprecated
    public static final String NODEJS_USER_HOST = "https://nodejs-user.svc-alpha.example";
    @Deprecated
    public static final String VIEW_HELP_URL = VIEW_HOST + "/help";
    /**
     * Same literal as WX_JAEAPP_API.
     */
    @Deprecated
    public static final String WX_JAEAPP_API_URL = "https://store-epsilon.example/api";
    @Deprecated
    public static final String APPLET_HOST = "https://applet.svc-alpha.example";
    @Deprecated
    public static final String YOUWENYOUDA_API_HOST = "https://youwenyouda-api.svc-alpha.example";
    public static final String FB_HOST = "https://fb.svc-alpha.example";

    /**
     * Each getter from here on returns its constant's literal without environment or host-switch
     * rewriting; callers apply fixHostForEnv or replaceHostBySwitch themselves.
     */
    public static String getAdHost() {
        return AD_HOST;
    }

    public static String getDiariesHost() {
        return DIARIES_HOST;
    }

    public static String getBeautifyHost() {
        return BEAUTIFY_HOST;
    }

    public static String getBeautifyGaHost() {
        return BEAUTIFY_GA_HOST;
    }

    public static String getGaHost() {
        return GA_HOST;
    }

    public static String getGatherHost() {
        return GATHER_HOST;
    }

    public static String getUsersHost() {
        return USERS_HOST;
    }

    public static String getVerifyHost() {
        return VERIFY_HOST;
    }

    public static String getWxJaeappApi() {
        return WX_JAEAPP_API;
    }

    /**
     * Returns a literal equal to FB_HOST rather than the constant, so the two must be changed
     * together.
     */
    public static String getFbHost() {
        return "https://fb.svc-alpha.example";
    }

    public static String getApiBbjHost() {
        return API_BBJ_HOST;
    }

    public static String getApiYoupinHost() {
        return API_YOUPIN_HOST;
    }

    public static String getWxJaeappApiUrl() {
        return WX_JAEAPP_API_URL;
    }

    public static String getHaHost() {
        return HA_HOST;
    }

    public static String getNewsHost() {
        return NEWS_HOST;
    }

    public static String getKlHost() {
        return KL_HOST;
    }

    public static String getDataHost() {
        return DATA_HOST;
    }

    public static String getCoinApiHost() {
        return COIN_API_HOST;
    }

    public static String getCircleHost() {
        return CIRCLE_HOST;
    }

    public static String getServicesImHost() {
        return SERVICES_IM_HOST;
    }

    public static String getCommunityFeedsHost() {
        return COMMUNITY_FEEDS_HOST;
    }

    public static String getH5Host() {
        return H5_HOST;
    }

    public static String getNewsNodeHost() {
        return NEWS_NODE_HOST;
    }

    public static String getScHost() {
        return SC_HOST;
    }

    public static String getPushlogHost() {
        return PUSHLOG_HOST;
    }

    public static String getPayHost() {
        return PAY_HOST;
    }

    public static String getPregnancyHost() {
        return PREGNANCY_HOST;
    }

    public static String getSearchHost() {
        return SEARCH_HOST;
    }

    public static String getAbHost() {
        return AB_HOST;
    }

    public static String getJingqiHost() {
        return JINGQI_HOST;
    }

    public static String getTequanHost() {
        return TEQUAN_HOST;
    }

    public static String getTryApiHost() {
        return TRY_API_HOST;
    }

    public static String getOnlyouApiHost() {
        return ONLYOU_API_HOST;
    }

    /**
     * Returns the same host as getOnlyouApiHost.
     */
    public static String getOnlyouApiBackupHost() {
        return ONLYOU_API_HOST;
    }

    public static String getTryHost() {
        return TRY_HOST;
    }

    public static String getBfeHost() {
        return BFE_HOST;
    }

    public static String getGravidityHost() {
        return GRAVIDITY_HOST;
    }

    public static String getCommonShopHost() {
        return COMMON_SHOP_HOST;
    }

    public static String getSvideoHost() {
        return SVIDEO_HOST;
    }

    public static String getBabyHost() {
        return BABY_HOST;
    }

    public static String getMmsHost() {
        return MMS_HOST;
    }

    public static String getWomenHealthHost() {
        return WOMEN_HEALTH_HOST;
    }

    public static String getCommonHost() {
        return COMMON_HOST;
    }

    public static String getFriendsHost() {
        return FRIENDS_HOST;
    }

    /**
     * PREGNANCY_ALT_HOST has the same value as PREGNANCY_HOST, so both pregnancy getters return
     * the same URL.
     */
    public static String getPregnancyBackupHost() {
        return PREGNANCY_ALT_HOST;
    }

    public static String getFegameApiHost() {
        return FEGAME_HOST;
    }

    public static String getYunqiHost() {
        return YUNQI_HOST;
    }

    public static String getMyyqHost() {
        return MYYQ_HOST;
    }

    public static String getWeixinApiHost() {
        return WEIXIN_API_HOST;
    }

    public static String getCoinHost() {
        return COIN_HOST;
    }

    public static String getChatHost() {
        return CHAT_HOST;
    }

    public static String getMpHost() {
        return MP_HOST;
    }

    public static String getAdGaHost() {
        return AD_GA_HOST;
    }

    public static String getSubHost() {
        return SUB_HOST;
    }

    public static String getToolsHost() {
        return TOOLS_HOST;
    }

    public static String getSHost() {
        return S_HOST;
    }

    public static String getXimalayaHost() {
        return XIMALAYA_HOST;
    }

    public static String getLinkHost() {
        return LINK_HOST;
    }

    public static String getMgoHost() {
        return MGO_HOST;
    }

    public static String getViewHost() {
        return VIEW_HOST;
    }

    public static String getToolsNodeHost() {
        return TOOLS_NODE_HOST;
    }

    /**
     * The trailing slash is part of the value, so callers append paths without a leading slash.
     */
    public static String getDataSlashHost() {
        return DATA_SLASH_HOST;
    }

    public static String getConfigServiceHost() {
        return CONFIG_SERVICE_HOST;
    }

    public static String getHawkeyeHost() {
        return HAWKEYE_HOST;
    }

    public static String getToolsHealthHost() {
        return TOOLS_HEALTH_HOST;
    }

    public static String getWwwHost() {
        return WWW_HOST;
    }

    public static String getStreamflowHost() {
        return STREAMFLOW_HOST;
    }

    /**
     * Returns a key name, not a URL.
     */
    public static String getQaTestServerKey() {
        return QA_TEST_SERVER_KEY;
    }

    public static String getMmonitorHost() {
        return MMONITOR_HOST;
    }

    public static String getNodejsUserHost() {
        return NODEJS_USER_HOST;
    }

    /**
     * Returns a full URL with a path rather than a bare host.
     */
    public static String getViewHelpUrl() {
        return VIEW_HELP_URL;
    }

    public static String getAppletHost() {
        return APPLET_HOST;
    }

    public static String getYouwenyoudaApiHost() {
        return YOUWENYOUDA_API_HOST;
    }
}
