/*
 * Static helpers that decide whether AVIF conversion is allowed and parse its lists, all read from
 * the "apptech" group and "avif_config" namespace of remote config. isAvifEnabled combines the
 * global switch, an API-level list, a disabled-model list and a decode-failure counter kept in
 * preferences. getBlackUrls and getWhiteDomains split comma-separated config strings, and
 * isBlackListed and isHostInList match request URLs against the resulting lists for the
 * interceptor manager.
 */
package com.oblatia.framework.ui.avif;

import android.os.Build;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AvifUtils {

    private static final String TAG = "AvifUtils";

    private static final String CONFIG_GROUP = "apptech";

    private static final String CONFIG_NAMESPACE = "avif_config";

    private static final String DECODE_FAIL_COUNT_KEY = "local_avif_decode_fail_count";

    /**
     * Limit shared by the persisted counter, which disables only when strictly greater (30 still
     * allowed, 31 not), and the manager's in-memory fallback count, which stops at 30.
     */
    public static final int MAX_DECODE_FAIL_COUNT = 30;

    /**
     * Read, add one and write back to preferences; returns the new count.
     */
    public static int incrementDecodeFailCount() {
        int count = PreferenceHelper.getInt(DECODE_FAIL_COUNT_KEY, AppContextHolder.getContext(), 0);
        count = count + 1;
        PreferenceHelper.putInt(DECODE_FAIL_COUNT_KEY, count, AppContextHolder.getContext());
        return count;
    }

    /**
     * Entries are kept exactly as written, without trimming, and empty pieces such as those from
     * ",," are dropped.
     */
    public static List<String> getBlackUrls() {
        List<String> urls = new ArrayList<>();
        String urlStr =
                ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(), CONFIG_GROUP, CONFIG_NAMESPACE,
                        "blacks_avif_url");
        if (StringUtils.isNotEmpty(urlStr)) {
            String[] urlArr = urlStr.split(",");
            if (urlArr != null) {
                for (String url : urlArr) {
                    if (StringUtils.isNotEmpty(url)) {
                        urls.add(url);
                        LogUtils.s(TAG, "  黑名单url：" + url);
                    }
                }
            }
        }
        return urls;
    }


    /**
     * Returns null for empty or malformed URLs, so isHostInList then reports no match.
     */
    private static String extractHost(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        try {
            URL u = new URL(url);
            return u.getHost();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Checks run in order and the first failing one returns false: global switch, API level,
     * device model, then persisted failure count. An empty version string also disables.
     */
    public static boolean isAvifEnabled() {

        //检查全局开关是否打开
        boolean globalEnableFlag =
                ConfigCenterSDK.getInstance().getBoolean(AppContextHolder.getContext(), CONFIG_GROUP, CONFIG_NAMESPACE,
                        "global_switch");

        if (!globalEnableFlag) {
            return false;
        }

        //检查Android版本是否符合要求
        String versionStr =
                ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(), CONFIG_GROUP, CONFIG_NAMESPACE,
                        "version");
        boolean matchApiVersion = StringUtils.isNotEmpty(versionStr) && isVersionSupported(versionStr);
        if (!matchApiVersion) {
            return false;
        }

        //检查手机型号是否符合要求
        String model = Build.MODEL;
        String disableModel =
                ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(), CONFIG_GROUP, CONFIG_NAMESPACE,
                        "disable_model");
        // Substring test on the raw config string: "ABC-1,XYZ" disables the model "XYZ" and also
        // any model such as "ABC" that appears inside it.
        if (StringUtils.isNotEmpty(disableModel) && disableModel.contains(model)) {
            return false;
        }

        //检查是否失败次数过多
        boolean tooManyDecodeFail = isDecodeFailTooMany();
        if (tooManyDecodeFail) {
            return false;
        }
        return true;
    }

    /**
     * Exact string match against the current API level: "29,30,31" on level 30 is a match, while
     * "30 " with a space is not.
     */
    private static boolean isVersionSupported(String versionStr) {
        int curApiVersion = Build.VERSION.SDK_INT;
        boolean isVersionSupported = false;
        if (StringUtils.isNotEmpty(versionStr)) {
            String[] versionArr = versionStr.split(",");
            if (versionArr != null && versionArr.length > 0) {
                for (String v : versionArr) {
                    if (v.equals(String.valueOf(curApiVersion))) {
                        isVersionSupported = true;
                        break;
                    }
                }
            }
        }
        return isVersionSupported;
    }

    /**
     * Substring match: an entry "/a.png" blacklists every URL that contains it, including the full
     * URLs the manager adds after a failure.
     */
    public static boolean isBlackListed(String url, List<String> blackAvifUrlList) {

        boolean matchUrl = false;

        //检查黑名单
        if (blackAvifUrlList != null && blackAvifUrlList.size() > 0 && StringUtils.isNotEmpty(url)) {
            int blackAvifUrlListSize = blackAvifUrlList.size();
            for (String url2 : blackAvifUrlList) {
                if (url.contains(url2)) {
                    matchUrl = true;
                    LogUtils.m(TAG, "命中黑名单：" + url + " blackAvifUrlListSize:" + blackAvifUrlListSize);
                    break;
                }
            }
        }
        return matchUrl;
    }

    /**
     * True only when the persisted count exceeds MAX_DECODE_FAIL_COUNT.
     */
    private static boolean isDecodeFailTooMany() {
        int decodeFailCount = PreferenceHelper.getInt(DECODE_FAIL_COUNT_KEY, AppContextHolder.getContext(), 0);
        if (decodeFailCount > MAX_DECODE_FAIL_COUNT) {
            return true;
        }
        return false;
    }

    /**
     * Exact, case-sensitive host equality, so a subdomain of a listed host does not match; a null
     * or empty list always gives false.
     */
    public static boolean isHostInList(String url, List<String> hosts) {
        boolean matchHost = false;
        String host = extractHost(url);

        if (hosts != null && hosts.size() > 0 && StringUtils.isNotEmpty(host)) {
            for (String h : hosts) {
                if (h.equals(host)) {
                    matchHost = true;
                    break;
                }
            }
        }
        return matchHost;
    }

    public static void reportDecodeCost(String url, int timeCost) {
    }


    /**
     * Sets the persisted failure count back to zero.
     */
    public static void resetDecodeFailCount() {
        PreferenceHelper.putInt(DECODE_FAIL_COUNT_KEY, 0, AppContextHolder.getContext());
    }

    /**
     * Parses the comma-separated domain config, dropping empty pieces.
     */
    public static List<String> getWhiteDomains() {
        List<String> domains = new ArrayList<>();
        String domainStr =
                ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(), CONFIG_GROUP, CONFIG_NAMESPACE,
                        "white_domain_name");
        if (StringUtils.isNotEmpty(domainStr)) {
            String[] domainArr = domainStr.split(",");
            if (domainArr != null) {
                for (String domain : domainArr) {
                    if (StringUtils.isNotEmpty(domain)) {
                        domains.add(domain);
                        LogUtils.s(TAG, "  白名单域名：" + domain);
                        // In the test environment each domain without "test-" also gets a prefixed
                        // copy: "a.b" adds "test-a.b".
                        if (ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv()) {
                            //测试环境，进行域名自动匹配
                            if (!domain.contains("test-")) {
                                String testDomain = "test-" + domain;
                                domains.add(testDomain);
                                LogUtils.s(TAG, "  自动添加测试环境白名单域名：" + testDomain);
                            }
                        }
                    }
                }
            }
        }
        return domains;
    }


}
