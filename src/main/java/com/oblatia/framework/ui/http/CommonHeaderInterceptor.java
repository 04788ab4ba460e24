/*
 * Fills outgoing Mountain requests with shared headers before they run, and afterwards checks JSON
 * responses so a server error message can be shown as a toast. beforeExecute tests the URL against
 * DomainManager's whitelist, calls addCommonHeaders unless the builder opts out, and copies each
 * top-level field of a JSON body into request parameters. addCommonHeaders mostly adds a header
 * only when the builder lacks it, but it rewrites the A/B, recommendation and young-mode headers
 * outright. afterExecute turns the request method into a number through buildRequestInfo, applies
 * InterceptorRules, and reads code and message from bodies of primary or secondary hosts.
 */
package com.oblatia.framework.ui.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.framework.abtest.AbTestClient;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.common.AppFlavor;
import com.oblatia.framework.common.ValueHolder;
import com.oblatia.framework.device.NormalManager;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.http.HttpCommomHeaderController;
import com.oblatia.framework.http.InterceptorRules;
import com.oblatia.framework.http.OaidHelper;
import com.oblatia.framework.ui.stat.StatInfoAesManager;
import com.oblatia.framework.ui.utils.HttpUtil;
import com.oblatia.framework.util.AppInfoUtils;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.DeviceIdProvider;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.http.mountain.MountainResponse;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.http.mountain.RequestBuilderExecutor;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.Iterator;

public class CommonHeaderInterceptor implements RequestBuilderExecutor {
    private static final String TAG = "V2RequestInterceptor";
    private static final String MODE_KEY = "mode";
    private static final String UA_KEY = "ua";
    private static final String USER_AGENT_HEADER = "User-Agent";
    private static final String ACCEPT_HEADER = "Accept";
    private static final String ANY_MIME_TYPE = "*/*";
    private static final String CONNECTION_HEADER = "Connection";
    private static final String KEEP_ALIVE = "keep-alive";
    private static final String PLATFORM_KEY = "platform";
    private static final String ANDROID_VALUE = "android";
    private static final String VERSION_KEY = "version";
    private static final String V_KEY = "v";
    private static final String V1_KEY = "v1";
    private static final String CLIENT_KEY = "client";
    private static final String CHANNEL_ID_KEY = "channel_id";
    private static final String BUNDLE_ID_KEY = "bundleid";
    private static final String MY_CLIENT_KEY = "myclient";
    private static final String SOURCE_KEY = "source";
    private static final String HOME_TYPE_KEY = "hometype";
    private static final String EXP_KEY = "exp";
    private static final String ISOL_KEY = "isol";
    private static final String DEVICE_ID_KEY = "device_id";
    private static final String STAT_INFO_KEY = "statinfo";
    private static final String SIGNATURE_HEADER = "Content-Signature";

    // 授权头
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String XDS_PREFIX = "XDS ";

    // 虚拟令牌授权头
    private static final String AUTHORIZATION_VIRTUAL_HEADER = "Authorization-Virtual";
    private static final String VDS_PREFIX = "VDS ";

    /**
     * Passed from beforeExecute as the extraUserAgent flag; nothing in this class changes it from
     * true, so user agents built there include HttpUtil's extra part.
     */
    private boolean enabled = true;

    /**
     * Builds "package/versionName" and appends HttpUtil's user-agent text when extra is true. Any
     * failure, such as missing package info, is printed and yields an empty string instead of an
     * exception.
     */
    private String buildUserAgent(boolean extra) {
        String userAgent = "";
        try {
            Context ctx = AppContextHolder.getContext();
            String pkg = ctx.getPackageName();
            String version = ctx.getPackageManager().getPackageInfo(pkg, 0).versionName;
            String userAgentBase = pkg + "/" + version;
            if (extra) {
                userAgentBase += HttpUtil.buildUserAgent(AppContextHolder.getContext());
            }
            userAgent = userAgentBase;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    /**
     * Wraps url and method in an InterceptRequest for InterceptorRules. Method names are matched
     * case-sensitively, so a lowercase "post" also maps to 0. Returns null when either argument is
     * null, and afterExecute treats that as a request to check.
     */
    private HttpInterceptor.InterceptRequest buildRequestInfo(String url, String method) {
        if (url == null || method == null) {
            return null;
        }
        // 请求方法编号，未知方法按 GET 处理
        int methodType = 0;
        if (method.equals("GET")) {
            methodType = 0;
        } else if (method.equals("POST")) {
            methodType = 1;
        } else if (method.equals("PUT")) {
            methodType = 2;
        } else if (method.equals("DELETE")) {
            methodType = 3;
        } else if (method.equals("HEAD")) {
            methodType = 4;
        } else if (method.equals("OPTIONS")) {
            methodType = 5;
        } else if (method.equals("TRACE")) {
            methodType = 6;
        } else if (method.equals("PATCH")) {
            methodType = 7;
        }
        HttpInterceptor.InterceptRequest request = new HttpInterceptor.InterceptRequest(url, methodType, null, null);
        return request;
    }

    /**
     * Returns at once for a null builder. An exception outside the two inner try blocks stops all
     * remaining headers and is only printed.
     */
    public void addCommonHeaders(RequestBuilder requestBuilder, String url, boolean extraUserAgent) {
        if (requestBuilder == null) {
            return;
        }
        try {
            if (StringUtils.isEmpty(requestBuilder.getHeaders().get(ACCEPT_HEADER))) {
                requestBuilder.addHeader(ACCEPT_HEADER, ANY_MIME_TYPE);
            }
            if (StringUtils.isEmpty(requestBuilder.getHeaders().get(CONNECTION_HEADER))) {
                requestBuilder.addHeader(CONNECTION_HEADER, KEEP_ALIVE);
            }
            if (StringUtils.isEmpty(requestBuilder.getHeaders().get(MY_CLIENT_KEY))) {
                // A null channel becomes an empty value, so the header is still present.
                String myClient = ChannelUtil.getChannel(AppContextHolder.getContext());
                if (myClient == null) {
                    myClient = "";
                }

                requestBuilder.addHeader(MY_CLIENT_KEY, myClient);
            }

            if (StringUtils.isEmpty(requestBuilder.getHeaders().get(SOURCE_KEY))) {
                String source = ChannelUtil.getPageHistory();
                if (source == null) {
                    source = "";
                }
                requestBuilder.addHeader(SOURCE_KEY, source);
            }
            // The real token wins: when it is non-empty and Authorization is unset, only
            // Authorization is added. The virtual token is tried only when the real token is empty
            // or Authorization is already set.
            String token = FrameworkDocker.getInstance().getRealToken();
            if (!StringUtils.isEmpty(token) && StringUtils.isEmpty(requestBuilder.getHeaders().get(AUTHORIZATION_HEADER))) {
                requestBuilder.addHeader(AUTHORIZATION_HEADER, XDS_PREFIX + token);
            } else {
                token = FrameworkDocker.getInstance().getVirtualToken();
                if (!StringUtils.isEmpty(token) && StringUtils.isEmpty(requestBuilder.getHeaders().get(AUTHORIZATION_VIRTUAL_HEADER))) {
                    requestBuilder.addHeader(AUTHORIZATION_VIRTUAL_HEADER, VDS_PREFIX + token);
                }
            }
            try {
                // hometype survives only when the holder's code is 1: an existing value is kept,
                // otherwise "1" is written. Any other code removes the header.
                int newHomeType = ErrorCodeHolder.getCode();
                if (newHomeType == 1) {
                    if (StringUtils.isEmpty(requestBuilder.getHeaders().get(HOME_TYPE_KEY))) {
                        requestBuilder.removeHeader(HOME_TYPE_KEY);
                        requestBuilder.addHeader(HOME_TYPE_KEY, ErrorCodeHolder.getCode() + "");
                    }
                } else {
                    requestBuilder.removeHeader(HOME_TYPE_KEY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Host classification is computed once and reused both to skip the platform and
            // version block and to strip channel fields from statinfo.
            boolean mainAppHost = DeviceIdProvider.isPrimaryHost(url);
            boolean marketingAppHost = DeviceIdProvider.isSecondaryHost(url);
            if (StringUtils.isEmpty(requestBuilder.getHeaders().get(MODE_KEY))) {
                requestBuilder.addHeaderValue(MODE_KEY, FrameworkDocker.getInstance().getMode());
            }
            // A null url, or one containing this fragment, skips every user-agent, emulator,
            // platform, version, A/B and recommendation header. Young mode, OAID and statinfo
            // below still run for it.
            if (url != null && !url.contains("ga.api.example")) {
                String userAgent;
                // ua and User-Agent follow the same rule. A missing value gets buildUserAgent. A
                // present value without the "ExampleClient/" marker gets HttpUtil's suffix
                // appended, and a value already holding the marker is left alone, so a builder
                // passed through twice is not suffixed twice.
                if (StringUtils.isEmpty(requestBuilder.getHeaders().get(UA_KEY))) {
                    userAgent = buildUserAgent(extraUserAgent);
                    requestBuilder.addHeader(UA_KEY, userAgent);
                } else {
                    String existUserAgent = requestBuilder.getHeaders().get(UA_KEY);
                    if (!StringUtils.isEmpty(existUserAgent) && !existUserAgent.contains("ExampleClient/")) {
                        existUserAgent += HttpUtil.buildUserAgent(AppContextHolder.getContext());
                        // Removed first so the builder keeps only the extended value.
                        requestBuilder.removeHeader(UA_KEY);
                        requestBuilder.addHeader(UA_KEY, existUserAgent);
                    }
                }

                if (StringUtils.isEmpty(requestBuilder.getHeaders().get(USER_AGENT_HEADER))) {
                    userAgent = buildUserAgent(extraUserAgent);
                    requestBuilder.addHeader(USER_AGENT_HEADER, userAgent);
                } else {
                    String existUserAgent = requestBuilder.getHeaders().get(USER_AGENT_HEADER);
                    if (!StringUtils.isEmpty(existUserAgent) && !existUserAgent.contains("ExampleClient/")) {
                        existUserAgent += HttpUtil.buildUserAgent(AppContextHolder.getContext());
                        requestBuilder.removeHeader(USER_AGENT_HEADER);
                        requestBuilder.addHeader(USER_AGENT_HEADER, existUserAgent);
                    }
                }
                // The emulator result is used only when its flag is set, and its data becomes the
                // is-em header.
                ValueHolder<String> emulator = NormalManager.getInstance().loadAsync(AppContextHolder.getContext());
                if (emulator != null && emulator.isFlag() && StringUtils.isEmpty(requestBuilder.getHeaders().get("s-em"))) {
                    requestBuilder.addHeader("is-em", emulator.getData());
                }
                // Platform, version, channel and client headers go only to hosts that are neither
                // primary nor secondary.
                if (!mainAppHost && !marketingAppHost) {
                    if (StringUtils.isEmpty(requestBuilder.getHeaders().get(PLATFORM_KEY))) {
                        requestBuilder.addHeader(PLATFORM_KEY, ANDROID_VALUE);
                    }
                    try {
                        String versionName = PackageUtil.getVersionName(AppContextHolder.getContext());
                        // v1 is added only when AppInfoUtils.isFourPartVersion accepts the name,
                        // while version and v both get toThreeSegmentVersion's result. A failure
                        // here skips only these headers.
                        if (AppInfoUtils.isFourPartVersion(versionName)) {
                            requestBuilder.addHeader(V1_KEY, versionName);
                        }
                        String version3 = AppInfoUtils.toThreeSegmentVersion(versionName);
                        requestBuilder.addHeader(VERSION_KEY, version3);
                        requestBuilder.addHeader(V_KEY, version3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // One channel id fills both channel_id and bundleid, each only when absent.
                    String channelId = ChannelUtil.getChannelId(AppContextHolder.getContext());
                    if (StringUtils.isEmpty(requestBuilder.getHeaders().get(CHANNEL_ID_KEY))) {
                        requestBuilder.addHeader(CHANNEL_ID_KEY, channelId);
                    }
                    if (StringUtils.isEmpty(requestBuilder.getHeaders().get(BUNDLE_ID_KEY))) {
                        requestBuilder.addHeader(BUNDLE_ID_KEY, channelId);
                    }

                    if (StringUtils.isEmpty(requestBuilder.getHeaders().get(CLIENT_KEY))) {
                        requestBuilder.addHeaderValue(CLIENT_KEY, AppFlavor.getChannelFlag());
                    }
                }
                // A non-empty exp or isol replaces any caller value. An empty one leaves whatever
                // the caller set.
                String exp = AbTestClient.getInstance().getExp();
                String isol = AbTestClient.getInstance().getIsol();
                if (!TextUtils.isEmpty(exp)) {
                    requestBuilder.removeHeader(EXP_KEY);
                    requestBuilder.addHeader(EXP_KEY, exp);
                }
                if (!TextUtils.isEmpty(isol)) {
                    requestBuilder.removeHeader(ISOL_KEY);
                    requestBuilder.addHeader(ISOL_KEY, isol);
                }

                // recomm is forced to "0" only when personal recommendation is off. When it is on,
                // a caller-set value stays.
                if (!FrameworkDocker.getInstance().isOpenPersonalRecommand()) {
                    requestBuilder.removeHeader("recomm");
                    requestBuilder.addHeader("recomm", "0");
                }
                // open-person-ad and open-person-eb-recomm are always rewritten here: "1" when the
                // setting is on, "2" when it is off.
                if (!FrameworkDocker.getInstance().isOpenAdRecommand()) {
                    requestBuilder.removeHeader("open-person-ad");
                    requestBuilder.addHeader("open-person-ad", "2");
                } else {
                    requestBuilder.removeHeader("open-person-ad");
                    requestBuilder.addHeader("open-person-ad", "1");
                }
                if (!FrameworkDocker.getInstance().isOpenEcoRecommend()) {
                    requestBuilder.removeHeader("open-person-eb-recomm");
                    requestBuilder.addHeader("open-person-eb-recomm", "2");
                } else {
                    requestBuilder.removeHeader("open-person-eb-recomm");
                    requestBuilder.addHeader("open-person-eb-recomm", "1");
                }
            }
            // 开启青少年模式标识
            if (FrameworkDocker.getInstance().isYoungMode()) {
                requestBuilder.removeHeader("young");
                requestBuilder.addHeaderValue("young", 1);
            } else {
                requestBuilder.removeHeader("young");
            }
            // These run after the local headers, so they receive the builder with those headers
            // already set.
            OaidHelper.getInstance().applyOaidToRequest(requestBuilder);
            HttpCommomHeaderController.getInstance().fillMountainHeaders(url, requestBuilder, null);
            // Ignored hosts lose statinfo, even one the caller set, and the method returns early.
            if (StatInfoAesManager.INSTANCE.isIgnoredHost(url)) {
                requestBuilder.removeHeader(STAT_INFO_KEY);
                return;
            }
            // A non-empty sv header makes the third argument false.
            boolean needRemoveSv = false;
            if (!StringUtils.isEmpty(requestBuilder.getHeaders().get("sv"))) {
                needRemoveSv = true;
            }
            String statInfo = ChannelUtil.getStatisticInfoForceUnEncode(AppContextHolder.getContext(), url, !needRemoveSv);
            // statinfo is added only when the computed value is non-empty and the caller has not
            // set one. Primary and secondary hosts get it with the channel fields removed.
            if (StringUtils.isNotEmpty(statInfo) && StringUtils.isEmpty(requestBuilder.getHeaders().get(STAT_INFO_KEY))) {
                if (mainAppHost || marketingAppHost) {
                    statInfo = ChannelUtil.removeChannelFields(statInfo);
                }
                requestBuilder.addHeader(STAT_INFO_KEY, statInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same response in every case and shows a toast only for failed JSON replies from
     * primary or secondary hosts.
     */
    @Override
    public MountainResponse afterExecute(MountainResponse mountainResponse) {
        if (mountainResponse == null) {
            return mountainResponse;
        }
        try {
            String url = mountainResponse.getRequest().url().toString();
            HttpInterceptor.InterceptRequest request = buildRequestInfo(url, mountainResponse.getRequest().method());
            // A null InterceptRequest, from a null url or method, is checked like an intercepted
            // one. After that, only primary or secondary hosts go further.
            if (request == null || InterceptorRules.shouldIntercept(request)) {
                boolean mainAppHost = DeviceIdProvider.isPrimaryHost(url);
                boolean marketingAppHost = DeviceIdProvider.isSecondaryHost(url);
                if (mainAppHost || marketingAppHost) {
                    if (mountainResponse.getBodyString() == null) {
                        return mountainResponse;
                    }
                    // Only bodies that start with "{" are parsed, so arrays, plain text and bodies
                    // with leading whitespace skip the check.
                    if (!mountainResponse.getBodyString().startsWith("{")) {
                        return mountainResponse;
                    }
                    JSONObject json = JSON.parseObject(mountainResponse.getBodyString());
                    // A missing code stays 0 and a missing message stays empty, and either one
                    // means no toast. For example, {"code":401,"message":"x"} reaches the ignore
                    // checks, while {"code":0} returns at once.
                    int code = 0;
                    String message = "";
                    if (json.containsKey("code")) {
                        code = json.getInteger("code");
                    }
                    if (json.containsKey("message")) {
                        message = json.getString("message");
                    }
                    if (InterceptorRules.isIgnoredUrl(request.url)) {
                        return mountainResponse;
                    }
                    if (code == 0 || StringUtils.isNull(message)) {
                        return mountainResponse;
                    }

                    boolean codeIgnore = InterceptorRules.isIgnoredCode(code);
                    if (codeIgnore) {
                        return mountainResponse;
                    }
                    // A Boolean true tag on the response suppresses the toast for that call.
                    Object result = mountainResponse.getTag();
                    if (result != null && result instanceof Boolean) {
                        boolean ignWeight = (boolean) result;
                        if (ignWeight) {
                            return mountainResponse;
                        }
                    }
                    FrameworkDocker.getInstance().showToastAction(AppContextHolder.getContext(), message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mountainResponse;
    }

    /**
     * Decorates whitelisted requests and returns the same builder. If something fails, the error
     * is printed and the builder is returned with whatever was added up to that point.
     */
    @Override
    public RequestBuilder beforeExecute(RequestBuilder requestBuilder) {
        try {
            String url = requestBuilder.getUrl().toString();
            long id = Thread.currentThread().getId();
            // This local shadows the field: whitelist status gates both steps, while the field
            // only chooses the extra user agent.
            boolean enabled = DomainManager.getInstance().isWhiteListed(url);
            if (enabled && !requestBuilder.isSkipCommonHeaders()) {
                addCommonHeaders(requestBuilder, url, this.enabled);
            }
            // JSON 请求体中的字段逐个加入请求参数
            if (enabled && (requestBuilder.isJsonBody())) {
                String bodyStr = requestBuilder.getBody();
                // A body that is not a JSON object throws here. The error is printed, and the
                // builder keeps the headers already added.
                org.json.JSONObject jsonObject = new org.json.JSONObject(bodyStr);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = jsonObject.getString(key);
                    requestBuilder.addParam(key, value);
                }
            }
            // The thread id taken at the start is compared here only to log a call that ends on a
            // different thread than it began.
            if (id != Thread.currentThread().getId()) {
                LogUtils.log(TAG, "线程id不一致：" + url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return requestBuilder;
    }


    /**
     * SignMountainInterceptor returns Integer.MAX_VALUE - 1; which of the two runs first depends
     * on how the executor chain orders levels.
     */
    @Override
    public int level() {
        return Integer.MAX_VALUE;
    }
}
