/*
 * Builds the extra request headers and URL query parameters that the app attaches to pages loaded
 * in a WebView, and holds the lists that decide which URLs may open other apps or a WebView. Both
 * the header path and the URL path start from one common parameter map (platform, version,
 * channel, user ids, A/B values, recommendation switches). Login tokens are added only for
 * whitelisted domains, and registered interceptors then add or override entries. The two
 * interceptor lists are static and shared by every instance. The black and white lists belong to
 * each instance and stay empty until handleParseBlackList is called, so every isIn... check
 * returns false before that call.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.oblatia.app.common.door.DoorData;
import com.oblatia.app.common.door.DoorPreferences;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.abtest.AbTestClient;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.http.HttpCommomHeaderController;
import com.oblatia.framework.http.OaidHelper;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.staticresource.StaticResourceController;
import com.oblatia.framework.ui.stat.StatInfoAesManager;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.framework.util.ApiCheckUtil;
import com.oblatia.framework.util.AppInfoUtils;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewManager {
    private static final String TAG = "WebViewManager";

    /**
     * Static list shared by all instances. getWebRequestHeader consults it only for whitelisted
     * URLs, while getWebUrlParams consults it for every URL that is not ignored.
     */
    private static final List<WebViewInterceptor> mWebViewInterceptors = new ArrayList<WebViewInterceptor>();
    /**
     * These run in getWebRequestHeader for every URL that is not ignored, whitelisted or not. Each
     * one gets the header map to change in place, along with the caller's platform value.
     */
    private static final List<WebViewInterceptor> mGlobalWebViewInterceptors = new ArrayList<WebViewInterceptor>();
    private Context mContext;
    private WebViewConfig mWebViewConfig;
    /**
     * Debug text built by setCurrentWebModuleInfo; it stays null until that method passes its
     * production/debug check.
     */
    private String currentWebModuleInfo;

    public WebViewManager(Context mContext) {
        this.mContext = mContext;
    }

    public WebViewManager(Context mContext, WebViewConfig webViewConfig) {
        this.mContext = mContext;
        this.mWebViewConfig = webViewConfig;
    }

    /**
     * 添加WebView拦截器
     */
    public static void addGlobalWebViewInterceptor(WebViewInterceptor webViewInterceptor) {
        if (webViewInterceptor == null) {
            LogUtils.warn(TAG, "Cannot add null interceptor!");
            return;
        }

        // List.contains compares with equals, so registering the same interceptor twice still
        // makes it run once.
        if (!mGlobalWebViewInterceptors.contains(webViewInterceptor)) {
            mGlobalWebViewInterceptors.add(webViewInterceptor);
        }
    }

    /**
     * 添加WebView拦截器
     */
    public static void addWebViewInterceptor(WebViewInterceptor webViewInterceptor) {
        if (webViewInterceptor == null) {
            LogUtils.warn(TAG, "Cannot add null interceptor!");
            return;
        }

        if (!mWebViewInterceptors.contains(webViewInterceptor)) {
            mWebViewInterceptors.add(webViewInterceptor);
        }
    }

    /**
     * A plain substring test anywhere in the URL; a URL carrying either flag gets no parameters
     * and no headers from either public method, not even from global interceptors. A null URL is
     * not ignored.
     */
    private static boolean isIgnoreUrl(String url) {
        if (url == null) {
            return false;
        }
        try {
            if (url.contains("my_normal_url=1")) {
                return true;
            }
            if (url.contains("noparams=1")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keys that depend on a switch are left out rather than set blank, except the two
     * ad/e-commerce switches, which are always sent as 1 or 2. If any step throws, the map filled
     * so far is returned, so callers can receive fewer keys than listed here.
     */
    private static Map<String, String> getUrlCommomParams(Context ctx, String url) {
        Map<String, String> params = new HashMap<String, String>();
        try {

            params.put("platform", "android");
            params.put("v", AppInfoUtils.toThreeSegmentVersion(PackageUtil.getVersionName(ctx)) + "");
            OaidHelper.getInstance().putOaidToParams(params);
            params.put("bundleid", ChannelUtil.getChannelId(ctx));
            BizHelper helper = BizHelper.getInstance();
            params.put("mode",helper.getMode() + "");
            params.put("app_id",helper.getCommonCode() + "");
            // statinfo is left out for hosts that StatInfoAesManager ignores and for URLs
            // containing nostatinfo=1.
            if (!StatInfoAesManager.INSTANCE.isIgnoredHost(url) && !url.contains("nostatinfo=1")) {
                String statInfo = ChannelUtil.getStatisticInfoByUrl(ctx, url);
                params.put("statinfo", statInfo);
            }
            params.put("myclient", ChannelUtil.getChannel(ctx));
            params.put("myuid", BizHelper.getInstance().getUserId() + "");
            params.put("tbuid", helper.getUserId2());
            params.put("sdkversion", Build.VERSION.SDK_INT + "");
            params.put("resolution", DeviceUtils.getDisplayWidth(ctx) + "," + DeviceUtils.getDisplayHeight(ctx));

            String exp = AbTestClient.getInstance().getExp();
            String isol = AbTestClient.getInstance().getIsol();
            if (!TextUtils.isEmpty(exp)) {
                params.put("exp", exp);
            }
            if (!TextUtils.isEmpty(isol)) {
                params.put("isol", isol);
            }

            // recomm is sent only as "0" when personal recommendation is off; when it is on the
            // key is absent.
            if (!FrameworkDocker.getInstance().isOpenPersonalRecommand()) {
                params.put("recomm", "0");
            }

            // H5广告开关，传值：1、2，1为开关打开，2为开关关闭
            if (!FrameworkDocker.getInstance().isOpenAdRecommand()) {
                params.put("open-person-ad", "2");
            } else {
                params.put("open-person-ad", "1");
            }

            // Uses the same encoding as the ad switch above: "1" when on, "2" when off.
            if (!FrameworkDocker.getInstance().isOpenEcoRecommend()) {
                params.put("open-person-eb-recomm", "2");
            } else {
                params.put("open-person-eb-recomm", "1");
            }

            // On success the caller gets whatever fillHttpHelperHeaders returns for this map; the
            // local map is returned only when an exception occurs.
            return HttpCommomHeaderController.getInstance().fillHttpHelperHeaders(url, params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * 获取请求头
     */
    @NonNull
    public static HashMap<String, String> getWebRequestHeader(Context ctx, String url) {
        // -1 is the platform value passed to global interceptors when the caller supplies none.
        return getWebRequestHeader(ctx, url, -1);
    }

    /**
     * 获取请求头
     */
    @NonNull
    public static HashMap<String, String> getWebRequestHeader(Context ctx, String url, int platform) {
        // The result is never null. For ignored URLs, or when an exception occurs, the map built
        // up to that point is returned.
        HashMap<String, String> header = new HashMap<String, String>();
        try {
            if (isIgnoreUrl(url)) {
                return header;
            }

            // Common params, tokens and instance-independent interceptor headers are added only
            // for whitelisted domains; for any other URL the map is still empty when the global
            // interceptors run.
            if (DomainManager.getInstance().isWhiteListed(url)) {
                header.putAll(getUrlCommomParams(ctx, url));

                FrameworkDocker doceker = BizHelper.getInstance();
                String realToken = doceker.getRealToken();
                String virtualToken = doceker.getVirtualToken();
                // Both headers can be sent together, unlike the URL form, which sends only one of
                // auth and v_auth.
                if (!StringUtils.isNull(realToken)) {
                    header.put("Authorization", "XDS " + realToken);
                }
                if (!StringUtils.isNull(virtualToken)) {
                    header.put("Authorization-Virtual", "VDS " + virtualToken);
                }


                // Merged after the tokens, so an interceptor that returns "Authorization" replaces
                // the token header, and later interceptors override earlier ones.
                for (WebViewInterceptor webViewInterceptor : mWebViewInterceptors) {
                    Map<String, String> _header = webViewInterceptor.getWebRequestHeader(url);
                    if (_header != null) {
                        header.putAll(_header);
                    }
                }
            }

            // Runs last so that global interceptors see, and can edit, the finished header map.
            for (WebViewInterceptor webViewInterceptor : mGlobalWebViewInterceptors) {
                webViewInterceptor.addWebRequestHeader(url, header, platform);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return header;
    }

    /**
     * 返回需要拼接到URL上的参数
     */
    public String getWebUrlParams(String url, int inputType) {
        try {
            if (isIgnoreUrl(url)) {
                return "";
            }

            Map<String, String> ret = new HashMap<String, String>();
            // API URLs and non-whitelisted URLs skip this block and receive only interceptor
            // parameters.
            if (DomainManager.getInstance().isWhiteListed(url) && !ApiCheckUtil.isApiUrl(url)) {

                Map<String, String> params = getUrlCommomParams(mContext, url);
                // statinfo, sv, exp, isol and recomm may be sent as headers but are kept out of
                // the query string.
                if (params != null && params.containsKey("statinfo")) {
                    params.remove("statinfo");
                }
                // 移除sv
                if (params != null && params.containsKey("sv")) {
                    params.remove("sv");
                }
                //移除exp
                if (params != null && params.containsKey("exp")) {
                    params.remove("exp");
                }
                //移除isol
                if (params != null && params.containsKey("isol")) {
                    params.remove("isol");
                }
                //移除recomm
                if (params != null && params.containsKey("recomm")) {
                    params.remove("recomm");
                }

                FrameworkDocker doceker = BizHelper.getInstance();
                String realToken = doceker.getRealToken();
                String virtualToken = doceker.getVirtualToken();
                boolean containsAuth = false;
                if (!StringUtils.isNull(realToken)) {
                    // auth is added only when the URL does not already carry it, and containsAuth
                    // records whether it was added. v_auth is therefore added only if there is no
                    // real token or the URL already had auth. Only the tokens are URL-encoded; all
                    // other values are appended as they are.
                    if (!url.contains("&auth=") && !url.contains("?auth=")) {
                        params.put("auth", URLEncoder.encode(realToken, "utf-8"));
                        containsAuth = true;
                    }
                }

                if (!containsAuth && !StringUtils.isNull(virtualToken)) {
                    params.put("v_auth", URLEncoder.encode(virtualToken, "utf-8"));
                }

                if (mWebViewConfig != null && mWebViewConfig.getThemeId() > 0) {
                    params.put("themeid", mWebViewConfig.getThemeId() + "");
                }

                // The URL's own query keys are read so that values already in the URL take
                // precedence over the common params.
                Uri uri = Uri.parse(url);
                @SuppressWarnings("unchecked") HashMap<String, String> parmaMap = (HashMap<String, String>) (WebViewUrlUitl.getParamMapByUri(uri));
                if (parmaMap == null) {
                    parmaMap = new HashMap<String, String>();
                }

                // 注意这里的优先级，上述的header默认放在下面，避免原始URL已包含请求信息(如auth)的，再次强制添加了(可能存在不一致)
                if (parmaMap.size() == 0) {
                    ret.putAll(params);
                } else {
                    Set<Map.Entry<String, String>> set = params.entrySet();
                    for (Map.Entry<String, String> entry : set) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (!parmaMap.containsKey(key)) {
                            ret.put(key, value);
                        }
                    }
                }
            }

            // Interceptor params skip the URL-key check, so they can override common params and
            // can repeat a key already in the URL.
            for (WebViewInterceptor webViewInterceptor : mWebViewInterceptors) {
                Map<String, String> param = webViewInterceptor.getWebUrlParams(url);
                if (param != null) {
                    ret.putAll(param);
                }
            }

            StringBuilder sb = new StringBuilder();
            if (ret.size() > 0) {
                // Uses "?" when the URL has no query yet and "&" otherwise. A URL that ends in "?"
                // still gets "&", because only contains is tested.
                if (!url.contains("?")) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                Set<Map.Entry<String, String>> set = ret.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (sb.toString().endsWith("?")) {
                        sb.append(key);
                        sb.append("=");
                        sb.append(value);
                    } else {
                        if (!sb.toString().endsWith("&")) {
                            sb.append("&");
                        }
                        sb.append(key);
                        sb.append("=");
                        sb.append(value);
                    }
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // scheme列表
    private List<String> mListSchema = new ArrayList<String>();

    public List<String> getListSchema() {
        return mListSchema;
    }

    public void setListSchema(List<String> mListSchema) {
        this.mListSchema = mListSchema;
    }

    /**
     * All three lists are filled from stored JSON by handleParseBlackList and are matched by
     * substring.
     */
    private List<String> mOpenAppBlackList = new ArrayList<>(); // 黑名单，禁止外部跳转app
    private List<String> mUrlBlackList = new ArrayList<>();//黑名单，限制某些链接打开webview
    private List<String> mOpenAppWhiteList = new ArrayList<>();//白名单，可以直接跳转app

    /**
     * Each list is read from its own preference key, so the order of these calls does not matter.
     * A repeated call only appends new entries; an entry that disappears from the stored JSON
     * stays in the list unless status is false, which clears it.
     */
    public void handleParseBlackList() {
        parseOpenAppBlackList();
        parseURLBlackList();
        parseOpenWhiteList();
    }

    /**
     * A missing or empty stored string leaves the list unchanged. A status that is false or
     * missing (optBoolean defaults to false) clears it. A parse error is caught, so entries added
     * before it remain.
     */
    private void parseOpenAppBlackList() {
//        {"status":true,"message":"","data":{"list":["somelink","someLink2"]}}
        try {
            String json = DoorPreferences.getString("OpenAppUrlBlackList", mContext);
            if (StringUtils.isNull(json)) return;

            JSONObject jsonObject = new JSONObject(json);
            boolean status = jsonObject.optBoolean("status");
            if (!status) { // 关闭状态，移除所有
                Log.d(TAG, "OpenAppUrlBlackList 关闭了状态");
                mOpenAppBlackList.clear();
                return;
            }

            JSONObject dataOc = jsonObject.optJSONObject("data");
            if (dataOc != null) {
                JSONArray listArray = dataOc.optJSONArray("list");
                if (listArray != null) {
                    for (int i = 0; i < listArray.length(); i++) {
                        String item = listArray.optString(i);
                        if (!StringUtils.isNull(item) && !mOpenAppBlackList.contains(item)) {
                            mOpenAppBlackList.add(item);
                            Log.d(TAG, "OpenAppUrlBlackList add url:" + item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as the open-app blacklist, but read from the OpenAppUrlWhiteList key.
     */
    private void parseOpenWhiteList() {
        try {
            String json = DoorPreferences.getString("OpenAppUrlWhiteList", mContext);
            if (StringUtils.isNull(json)) return;

            JSONObject jsonObject = new JSONObject(json);
            boolean status = jsonObject.optBoolean("status");
            if (!status) { // 关闭状态，移除所有
                Log.d(TAG, "mOpenAppWhiteList 关闭了状态");
                mOpenAppWhiteList.clear();
                return;
            }

            JSONObject dataOc = jsonObject.optJSONObject("data");
            if (dataOc != null) {
                JSONArray listArray = dataOc.optJSONArray("list");
                if (listArray != null) {
                    for (int i = 0; i < listArray.length(); i++) {
                        String item = listArray.optString(i);
                        if (!StringUtils.isNull(item) && !mOpenAppWhiteList.contains(item)) {
                            mOpenAppWhiteList.add(item);
                            Log.d(TAG, "mOpenAppWhiteList add url:" + item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as the open-app blacklist, but read from the WebBlackList key.
     */
    private void parseURLBlackList() {
//        {"status":true,"message":"","data":{"list":["somelink","someLink2"]}}
        try {
            String json = DoorPreferences.getString("WebBlackList", mContext);
            if (StringUtils.isNull(json)) return;

            JSONObject jsonObject = new JSONObject(json);
            boolean status = jsonObject.optBoolean("status");
            if (!status) { // 关闭状态，移除所有
                Log.d(TAG, "WebBlackList 关闭了状态");
                mUrlBlackList.clear();
                return;
            }

            JSONObject dataOc = jsonObject.optJSONObject("data");
            if (dataOc != null) {
                JSONArray listArray = dataOc.optJSONArray("list");
                if (listArray != null) {
                    for (int i = 0; i < listArray.length(); i++) {
                        String item = listArray.optString(i);
                        if (!StringUtils.isNull(item) && !mUrlBlackList.contains(item)) {
                            mUrlBlackList.add(item);
                            Log.d(TAG, "OpenAppUrlBlackList add url:" + item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isInOpenAppBlackList(String urlToOpenApp) {
        if (StringUtils.isNull(urlToOpenApp)) return false;
        for (String tmp : mOpenAppBlackList) {
            if (urlToOpenApp.contains(tmp)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInOpenAppWhiteList(String urlToOpenApp) {
        if (StringUtils.isNull(urlToOpenApp)) return false;
        for (String tmp : mOpenAppWhiteList) {
            if (urlToOpenApp.contains(tmp)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInBlackList(String url) {
        if (StringUtils.isNull(url)) return false;
        for (String tmp : mUrlBlackList) {
            if (url.contains(tmp)) {
                return true;
            }
        }
        return false;
    }

    public String getCurrentWebModuleInfo() {
        return currentWebModuleInfo;
    }

    /**
     * 白名单特性是否开启
     *
     * @return true：开启，false：关闭
     */
    public boolean isEnableOpenAppWhiteList() {
        return DoorData.getStatus(AppContextHolder.getContext(), "OpenAppUrlWhiteList");
    }

    /**
     * Production builds return early unless debug info is enabled; non-production builds always
     * rebuild the text. An empty path is looked up from the template name, and any null value is
     * printed as the text "null".
     */
    public void setCurrentWebModuleInfo(boolean is_use_template, boolean only_file, String currentTemplateName_or_Unit, String config, String tempalteUnitPath, String otherInfo) {
        try {
            if (ConfigManager.getInstance(AppContextHolder.getContext()).isProduct()) {
                if (!ConfigManager.getInstance(AppContextHolder.getContext()).isShowDebugInfo()) {
                    return;
                }
            }
            if (StringUtils.isNull(tempalteUnitPath)) {
                tempalteUnitPath = StaticResourceController.getInstance().getSourceByName(AppContextHolder.getContext(), currentTemplateName_or_Unit);
            }
            currentWebModuleInfo = "\n"
                    + "是否使用模板：" + (is_use_template || only_file) + "\n\n"
                    + "是否使用onlyFile模板：" + is_use_template + "\n\n"
                    + "当前模板名称：" + (currentTemplateName_or_Unit + "") + "\n\n"
                    + "正在使用的资源包地址：\n" + (tempalteUnitPath + "") + "\n\n"
                    + "模板config.json的配置信息：\n" + (config + "") + "\n\n"
                    + "其他信息：" + (otherInfo + "") + "\n\n";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
