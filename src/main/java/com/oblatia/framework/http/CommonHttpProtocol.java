/*
 * Holds one caller's request settings (token, mode, channel, client, auth type and others) plus a
 * header map, and builds the common HTTP headers from them. Setters only store fields, except
 * setLightMode, setAllowsPersonalization, setAuthType and setStatisticInfo, which also edit the
 * map at once. buildHeaders, reached through generate and generateHeaders, fills the map in a
 * fixed order and returns that same map instance. Because the map is kept and reused, values from
 * one build stay until a later build overwrites or removes them. clone gives a copy with its own
 * map, so header edits on the copy leave the original unchanged.
 */
package com.oblatia.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.abtest.AbTestClient;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.common.AppFlavor;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.AppInfoUtils;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @apiNote get base protocol
 */
public class CommonHttpProtocol implements HttpBizProtocol, HttpRequest, Cloneable {

    /**
     * The one map that buildHeaders writes and returns; getHeaders hands out this live instance,
     * so callers' edits carry into later builds.
     */
    protected HashMap<String, String> headers = new HashMap<>();

    /**
     * When true, buildHeaders skips the platform, version, channel and client headers.
     */
    private boolean lightMode = false;
    //平台
    static final String KEY_PLATFORM = "platform";
    // 版本
    private static final String KEY_VERSION = "version";
    // 平台
    private static final String VALUE_ANDROID = "android";
    //版本标示，同KEY_VERSION
    static final String KEY_V = "v";
    private static final String KEY_CLIENT = "client";
    // 渠道
    private static final String KEY_CHANNEL_ID = "channel_id";
    /**
     * When false, buildHeaders stops after the Accept, encoding, connection and signature headers.
     */
    private boolean allowsPersonalization = true;
    //是否添加客户端的User-Agent标识
    private boolean appendClientTag = true;
    // 客户端渠道标识
    private static final String KEY_BUNDLE_ID = "bundleid";
    private static final String KEY_STATINFO = "statinfo";
    private static final String HEADER_ACCEPT = "Accept";
    private static final String ACCEPT_ALL = "*/*";
    private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    private static final String ENCODING_GZIP_DEFLATE = "gzip, deflate";
    private static final String HEADER_CONNECTION = "Connection";
    private static final String CONNECTION_KEEP_ALIVE = "keep-alive";
    protected String client;
    protected String token;
    protected String appKey;
    protected String mode;
    protected String channelId;
    protected String source;
    protected String myClient;
    protected String signature;
    protected String appId;
    protected String appVersion;
    /**
     * AUTH_TYPE_REAL sends the token as Authorization with the "XDS " prefix; any other value
     * sends it as Authorization-Virtual with "VDS ".
     */
    protected int authType;
    protected String themeId;
    protected String userAgent;
    public static final String KEY_UA = "ua";
    protected Context context;
    /**
     * Carries the full version name, and is written only when isFourPartVersion accepts that name.
     */
    static final String KEY_V1 = "v1";
    // 签名
    public static final String HEADER_CONTENT_SIGNATURE = "Content-Signature";
    // 资源环境
    public static final String KEY_MODE = "mode";
    //公共协议中的device_id
    static final String KEY_DEVICE_ID = "device_id";
    // 客户端标识
    static final String KEY_MYCLIENT = "myclient";
    // 用户来源标识
    public static final String KEY_SOURCE = "source";
    // 主题id
    static final String KEY_THEME_ID = "themeid";
    // 用户在XDS 登录获得的权限
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String AUTH_PREFIX_XDS = "XDS ";
    // 用户在VirtualDs 上登录获得的权限
    public static final String HEADER_AUTHORIZATION_VIRTUAL = "Authorization-Virtual";
    public static final String AUTH_PREFIX_VDS = "VDS ";
    // 类型 虚拟用户登录//用户登录
    public static final int AUTH_TYPE_REAL = 0;
    public static final int AUTH_TYPE_VIRTUAL = 1;
    // AB 测试参数
    static final String KEY_EXP = "exp";
    static final String KEY_ISOL = "isol";
    static final String KEY_OAID = "oaid";

    public CommonHttpProtocol(Context context) {
        this.context = context;
    }

    /**
     * Removes the personal and base header keys; v1, session-id, exp, isol, recomm, the
     * open-person-* keys and the Accept, encoding and connection headers are left in place.
     */
    private void clearAllHeaders() {
        try {
            headers.remove(HEADER_CONTENT_SIGNATURE);
            headers.remove(KEY_MYCLIENT);
            headers.remove(KEY_SOURCE);
            headers.remove(HEADER_AUTHORIZATION_VIRTUAL);
            headers.remove(HEADER_AUTHORIZATION);
            headers.remove(KEY_STATINFO);
            headers.remove(KEY_DEVICE_ID);
            headers.remove(KEY_MODE);
            headers.remove(KEY_THEME_ID);
            headers.remove(KEY_UA);
            headers.remove(KEY_PLATFORM);
            headers.remove(KEY_VERSION);
            headers.remove(KEY_V);
            headers.remove(KEY_CLIENT);
            headers.remove(KEY_BUNDLE_ID);
            headers.remove(KEY_CHANNEL_ID);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the same six keys that putBaseHeaders writes; v1 is not among them.
     */
    private void clearBaseHeaders() {
        try {
            headers.remove(KEY_PLATFORM);
            headers.remove(KEY_VERSION);
            headers.remove(KEY_V);
            headers.remove(KEY_CLIENT);
            headers.remove(KEY_BUNDLE_ID);
            headers.remove(KEY_CHANNEL_ID);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * appVersion is resolved only while it is null. The name from PackageUtil is first sent whole
     * as v1 if it is four-part, then the toThreeSegmentVersion form is cached, so later calls skip
     * the package lookup.
     */
    private void putBaseHeaders() {
        headers.put(KEY_PLATFORM, VALUE_ANDROID);

        if (StringUtils.isNull(appVersion)) {
            appVersion = PackageUtil.getVersionName(context);
            if (AppInfoUtils.isFourPartVersion(appVersion)) {
                headers.put(KEY_V1, appVersion);
            }
            appVersion = AppInfoUtils.toThreeSegmentVersion(appVersion);
        }
        headers.put(KEY_VERSION, appVersion);
        headers.put(KEY_V, appVersion);

        if (StringUtils.isNull(channelId)) {
            channelId = ChannelUtil.getChannelId(context);
        }
        headers.put(KEY_BUNDLE_ID, channelId);
        headers.put(KEY_CHANNEL_ID, channelId);

        // Unlike buildHeaders, there is no fallback here when client is empty, so no client header
        // is written.
        if (StringUtils.isNotEmpty(client)) {
            headers.put(KEY_CLIENT, client);
        }
    }

    public boolean isAppendClientTag() {
        return appendClientTag;
    }

    public boolean isAllowsPersonalization() {
        return allowsPersonalization;
    }

    String getSignature() {
        return signature;
    }

    /**
     * 无公共协议
     */
    public void setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
        // Applies right away. Turning light mode off re-adds the base headers before the next
        // build.
        if (lightMode) {
            clearBaseHeaders();
        } else {
            putBaseHeaders();
        }
    }

    /**
     * 是否添加客户端的User-Agent标识
     */
    public void setAppendClientTag(boolean appendClientTag) {
        this.appendClientTag = appendClientTag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * 是否允許添加用戶數據，false表示需要刪除全部header
     */
    public void setAllowsPersonalization(boolean allowsPersonalization) {
        this.allowsPersonalization = allowsPersonalization;
        // Setting this back to true does not restore anything; the next buildHeaders call fills
        // the map again.
        if (!allowsPersonalization) {//表示是外站，需要删除所有的header
            clearAllHeaders();
        }
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMyClient(String myClient) {
        this.myClient = myClient;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAppId(String id) {
        this.appId = id;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
        // Drops the header that belongs to the other auth type, so a token written under the
        // earlier type is not sent along with the new one.
        if (authType == AUTH_TYPE_REAL) {
            headers.remove(HEADER_AUTHORIZATION_VIRTUAL);
        } else {
            headers.remove(HEADER_AUTHORIZATION);
        }
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /** The encoded statistics of the request, sent in the statinfo header. */
    public void setStatisticInfo(String statisticInfo) {
        // Goes straight into the map; buildHeaders never rewrites it, so it stays until
        // clearAllHeaders runs or it is set again.
        headers.put(KEY_STATINFO, statisticInfo);
    }

    /**
     * 添加额外header信息
     */
    public void putHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public void addHead(String key, String value) {
        putHeader(key, value);
    }

    @Override
    public CommonHttpProtocol clone() {
        CommonHttpProtocol p = null;
        try {
            p = (CommonHttpProtocol) super.clone();
            p.headers = new HashMap<>();
            p.headers.putAll(headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    @Cost
    public Map<String, String> buildHeaders() {
        // Missing token, mode or appId are only logged; the build still goes on.
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(mode) || StringUtils.isEmpty(appId)) {
            LogUtils.k("protocol params have empty value!!");
        }
        headers.put(HEADER_ACCEPT, ACCEPT_ALL);
        headers.put(HEADER_ACCEPT_ENCODING, ENCODING_GZIP_DEFLATE);
        headers.put(HEADER_CONNECTION, CONNECTION_KEEP_ALIVE);
        // Content-Signature 签名
        String signature = getSignature();
        if (StringUtils.isNotEmpty(signature)) {
            headers.put(HEADER_CONTENT_SIGNATURE, signature);
        }
        // Sites that must not get user data return here with just the generic headers, the
        // signature, and whatever earlier builds left in the map.
        if (!isAllowsPersonalization()) {
            LogUtils.k("不是示例域名，不加任何參數");
            return headers;
        }
        // Falls back to ChannelUtil's channel when no myClient was set.
        if (StringUtils.isNotEmpty(myClient)) {
            headers.put(KEY_MYCLIENT, myClient);
        } else {
            String channel = ChannelUtil.getChannel(context);
            headers.put(KEY_MYCLIENT, channel);
        }
        if (StringUtils.isNotEmpty(source)) {
            headers.put(KEY_SOURCE, source);
        } else {
            String source = ChannelUtil.getPageHistory();
            headers.put(KEY_SOURCE, source);
        }

        // With no token, neither authorization header is written, and one left by an earlier build
        // remains.
        if (!StringUtils.isNull(this.token)) {
            if (authType == AUTH_TYPE_REAL) {
                headers.put(HEADER_AUTHORIZATION, AUTH_PREFIX_XDS + this.token);
            } else {
                headers.put(HEADER_AUTHORIZATION_VIRTUAL, AUTH_PREFIX_VDS + this.token);
            }
        }
        if (StringUtils.isNotEmpty(mode)) {
            headers.put(KEY_MODE, mode);
        } else {
            // Falls back to the framework-wide mode, turned into text by adding "".
            headers.put(KEY_MODE, FrameworkDocker.getInstance().getMode() + "");
        }
        if (StringUtils.isNotEmpty(getThemeId())) {
            headers.put(KEY_THEME_ID, getThemeId());
        }

        if (!TextUtils.isEmpty(userAgent)) {
            headers.put(KEY_UA, userAgent);
        }

        // The session id comes from the IStat implementation that ProtocolInterpreter supplies,
        // and is added only when it is non-empty.
        String session_id = ProtocolInterpreter.getDefault().create(IStat.class).getSessionId();
        if (!TextUtils.isEmpty(session_id)) {
            headers.put("session-id", session_id);
        }


        // Same steps as putBaseHeaders, except an empty client falls back to the AppFlavor channel
        // flag.
        if (!isLightMode()) {
            headers.put(KEY_PLATFORM, VALUE_ANDROID);
            if (StringUtils.isNull(appVersion)) {
                appVersion = PackageUtil.getVersionName(context);

                if (AppInfoUtils.isFourPartVersion(appVersion)) {
                    headers.put(KEY_V1, appVersion);
                }
                appVersion = AppInfoUtils.toThreeSegmentVersion(appVersion);

            }
            headers.put(KEY_VERSION, appVersion);
            headers.put(KEY_V, appVersion);

            if (StringUtils.isNull(channelId)) {
                channelId = ChannelUtil.getChannelId(context);
            }
            headers.put(KEY_BUNDLE_ID, channelId);
            headers.put(KEY_CHANNEL_ID, channelId);

            if (StringUtils.isNotEmpty(client)) {
                headers.put(KEY_CLIENT, client);
            } else {
                headers.put(KEY_CLIENT, AppFlavor.getChannelFlag() + "");
            }
        }


        // 增加AB实验参数
        String exp = AbTestClient.getInstance().getExp();
        String isol = AbTestClient.getInstance().getIsol();
        // Empty AB values are removed, not skipped, so a value from an earlier build on this
        // shared map is not sent again.
        if (!TextUtils.isEmpty(exp)) {
            headers.put(KEY_EXP, exp);
        } else {
            headers.remove(KEY_EXP);
        }

        if (!TextUtils.isEmpty(isol)) {
            headers.put(KEY_ISOL, isol);
        } else {
            headers.remove(KEY_ISOL);
        }


        // 获取后台配置的个性化推荐开关
        if (!FrameworkDocker.getInstance().isOpenPersonalRecommand()) {
            // 关闭个性化推荐功能
            headers.put("recomm", "0");
        } else {
            // recomm is present only when personal recommendation is off, while the two
            // open-person keys below are always set to "1" (on) or "2" (off).
            headers.remove("recomm");
        }
        if (!FrameworkDocker.getInstance().isOpenAdRecommand()) {
            // 广告下发屏蔽内容
            headers.put("open-person-ad", "2");
        } else {
            headers.put("open-person-ad", "1");
        }

        if(!FrameworkDocker.getInstance().isOpenEcoRecommend()){
            headers.put("open-person-eb-recomm", "2");
        }else{
            headers.put("open-person-eb-recomm", "1");
        }

        return headers;
    }

    @Override
    public Map<String, String> generate() {
        // The HttpBizProtocol entry point; it rebuilds and returns the live map.
        return buildHeaders();
    }

    public void onSessionInvalid(String source) {

    }

    public String getToken() {
        return this.token;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getClient() {
        return client;
    }

    public Context getContext() {
        return this.context;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public Map<String, String> getHeaders() {
        // Returns the map as it stands, without running buildHeaders.
        return headers;
    }

    public String getMode2() {
        // Returns only the raw field; the framework-mode fallback used in buildHeaders is not
        // applied.
        return mode;
    }

    public String getMyClient() {
        return myClient;
    }

    public String getSource() {
        return source;
    }

    public String getAppId() {
        return appId;
    }

    public String getThemeId() {
        return themeId;
    }

    public int getAuthType() {
        return authType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isLightMode() {
        return lightMode;
    }

    public Map<String, String> generateHeaders() {
        return generate();
    }
}
