/*
 * Builds signed, authenticated HTTP requests for the account binding screens and sends them.
 * createRequest and createRequestWithOptions fill a CommonHttpProtocol with the user agent, app
 * id, an HMAC-SHA1 signature over timestamp plus URL, device and channel headers and a real or
 * virtual token. doRequest then appends common query parameters for whitelisted hosts when asked,
 * passes the params through RequestSigner and executes them with a new HttpHelper. The request*
 * wrappers target specific AccountUrl endpoints and return null when anything throws. The context
 * field holds the context captured at construction and is shared by new protocols and the lazily
 * created DoorProtocolHelper.
 */
package com.velmefen.seeyou.ui.activity.my.binding.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velmefen.seeyou.account.api.AccountUrl;
import com.velmefen.seeyou.ui.binding.phone.BindingPhoneDetailController;
import com.oblatia.app.common.protocol.DoorProtocolHelper;
import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.app.common.support.UtilSaver;
import com.oblatia.app.common.util.HostConfig;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.framework.http.crypto.Base64Util;
import com.oblatia.framework.http.crypto.Hmac;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonParams;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.common.http.volley.toolbox.UrlBuilder;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BindingPhoneDetailManager extends FrameworkManager {

    public static final String USER_AGENT_HEADER = "User-Agent";

    protected DoorProtocolHelper httpProtocolHelper;
    /**
     * Taken from AppContextHolder at construction; createRequest builds every protocol with it
     * even when the caller passes a different context, which is only used for the header values.
     */
    private Context context;

    public BindingPhoneDetailManager() {
        this.context = AppContextHolder.getContext();
    }

    public static final String APP_ID_KEY = "app_id";
    public static final String COMPAT_KEY = "compat";
    public static final String GUID_KEY = "guid";
    public static final String COMPAT_VALUE_V2 = "v2";

    /**
     * Collects mode, app id and, for TB_HOST URLs, both user ids, but only adds them as query
     * parameters when the URL matches a whitelisted host; any exception returns the URL unchanged
     * so the request can still go out.
     */
    private String appendCommonParams(String url) {
        try {
            Map<String, String> params = new HashMap<>();

            AppContextHolder.getContext();
            BizHelper bizHelper = BizHelper.getInstance();
            int mode = bizHelper.getMode();
            long myuid = bizHelper.getUserId();
            int pmpAppId = bizHelper.getCommonCode();
            params.put("mode", mode + "");
            params.put(APP_ID_KEY, pmpAppId + "");
            if (url.contains(HostConfig.TB_HOST)) {
                String tbUserId = bizHelper.getUserId2();
                params.put("myuid", myuid + "");
                params.put("tbUserId", tbUserId);
            }

            // 检查是否为白名单URL
            if (isWhitelistedUrl(url)) {
                return UrlBuilder.buildUrl(url, params, null);
            }

            // Non-whitelisted hosts never receive the user ids or the other common parameters.
            return url;
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * Plain substring match, so a listed host appearing anywhere in the URL, such as inside a path
     * or query, also counts as whitelisted.
     */
    private boolean isWhitelistedUrl(String url) {
        return containsAny(url,
                "seeyouyima.com",
                "xixiaoyou.com",
                "h5.m.oblatia.com",
                HostConfig.TB_HOST
        );
    }

    public CommonHttpProtocol createRequest(Context context, String url, boolean isVirtual) {
        CommonHttpProtocol protocol = new CommonHttpProtocol(this.context);
        fillRequestHeaders(context, protocol, url, isVirtual);
        return protocol;
    }

    private void fillRequestHeaders(Context context, CommonHttpProtocol protocol, String url, boolean isVirtual) {
        Map<String, String> headers = protocol.getHeaders();

        // User-Agent 设置
        String userAgent = getUserAgent(context);
        headers.put(USER_AGENT_HEADER, userAgent);

        // App ID 设置
        headers.put(APP_ID_KEY, UserIdentifyHelper.getUtilSaver().getPlatFormAppId());

        // 签名设置
        String currTime = getCurrentGTMTime();
        // For timestamp T and URL U, the HMAC-SHA1 of the string T+U is Base64 encoded and sent as
        // signature=...;signer=2;timestamp=T, so the same T must appear in both the signed text
        // and the timestamp field.
        String toBeMd5 = currTime + url;
        String secret = "YOUR_SIGNING_SECRET";
        String signPair = "signature=" + Base64Util.encode(Hmac.hmacSha1(toBeMd5, secret)) +
                ";signer=" + 2 +
                ";timestamp=" + currTime;
        protocol.setSignature(signPair);

        // 设备信息
        protocol.putHeader("version", PackageUtil.getPackageInfo(context).versionName + "");
        UtilSaver util = UserIdentifyHelper.getUtilSaver();
        protocol.setClient(util.getClient());
        protocol.setMyClient(ChannelUtil.getChannel(context));
        protocol.putHeader("device_id", DeviceUtils.getDeviceId(context));
        protocol.putHeader("sub_channel", ChannelUtil.getExtraChannel());
        protocol.putHeader("device_model", DeviceUtils.getDeviceModel(context));

        // 用户Token设置
        FrameworkDocker docker = FrameworkDocker.getInstance();
        String vtoken = docker.getVirtualToken();
        String rtoken = docker.getRealToken();
        int identify = util.getUserIdentify(context);

        // Virtual requests always use auth type 1 with the virtual token; otherwise the real token
        // is used with auth type 0 when present, and a real token that StringUtils.isNull flags
        // falls back to the virtual token with auth type 1.
        if (isVirtual) {
            protocol.setAuthType(1);
            protocol.setToken(vtoken);
        } else {
            boolean hasRealToken = !StringUtils.isNull(rtoken);
            protocol.setAuthType(hasRealToken ? 0 : 1);
            protocol.setToken(hasRealToken ? rtoken : vtoken);
        }
        protocol.putHeader("user_identify", identify + "");
    }

    /**
     * Returns true on the first keyword found as a substring; with no keywords it returns false,
     * and a null url throws as soon as one keyword is checked.
     */
    public static boolean containsAny(String url, String... keywords) {
        for (String keyword : keywords) {
            if (url.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Formats the current instant with the deprecated Date.toGMTString layout: day, abbreviated
     * month, year, time of day, then GMT.
     */
    public static String getCurrentGTMTime() {

        Calendar cal = Calendar.getInstance();

        cal = (Calendar) cal.clone();

        Date date = cal.getTime();

        return date.toGMTString();
    }

    // 获取带版本号的 User-Agent
    private String getUserAgent(Context context) {
        String packageName = PackageUtil.getPackageInfo(context).packageName;
        String versionName = "";

        try {
            versionName = packageName + "/" + context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    // 创建带额外 Header 的请求
    public CommonHttpProtocol createRequestWithOptions(Context context, String url, boolean isVirtual,
                                                       boolean containsCompat, String guid) {
        // Starts from the fully signed base request; compat is set to v2 only when requested, and
        // guid is skipped when StringUtils.isNull flags it.
        CommonHttpProtocol protocol = createRequest(context, url, isVirtual);

        Map<String, String> headers = protocol.getHeaders();
        if (containsCompat) {
            headers.put(COMPAT_KEY, COMPAT_VALUE_V2);
        }
        if (!StringUtils.isNull(guid)) {
            headers.put(GUID_KEY, guid);
        }

        return protocol;
    }


    /**
     * Returns null instead of throwing when the request fails, so callers must check for null.
     */
    public HttpResult requestBindInfo() {
        HttpResult result = null;
        try {
            result = requestWithoutParse(new HttpHelper(), AccountUrl.bindInfo.getUrl(), AccountUrl.bindInfo.getMethod(), new HttpParams(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * type is sent as the string parameter bind_platform, so 3 becomes "3"; failures are logged
     * and give null.
     */
    public HttpResult requestBindPlatform(int type) {
        HttpResult result = null;
        try {
            Map<String, String> map = new HashMap<>();
            map.put("bind_platform", type + "");
            result = requestWithoutParse(new HttpHelper(), AccountUrl.bindPlatform.getUrl(), AccountUrl.bindPlatform.getMethod(), new HttpParams(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        getHttpProtocolHelper();
        return CommonProtocolHelper.applyCommonParams(context, getHttpProtocolHelper().createProtocol());
    }

    /**
     * Created on first use; synchronized so concurrent callers end up sharing a single helper.
     */
    public synchronized DoorProtocolHelper getHttpProtocolHelper() {
        if (httpProtocolHelper == null) {
            httpProtocolHelper = new DoorProtocolHelper(context);
        }
        return httpProtocolHelper;
    }


    public HttpResult requestWithAccountToken() {
        HttpResult result = null;
        try {
            // The temporary token from the controller serves both as the string signed into the
            // headers and as the first JsonParams argument, while the request itself goes to the
            // accountToken URL with real-token auth and compat v2.
            String url = BindingPhoneDetailController.getInstance().getTempToken();
            CommonHttpProtocol httpProtocol = createRequestWithOptions(AppContextHolder.getContext(), url, false, true, null);
            result = requestWithoutParse(AccountUrl.accountToken.getUrl(), AccountUrl.accountToken.getMethod(), new JsonParams(url, null), httpProtocol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public HttpResult requestWithEmptyParams() {
        HttpResult result = null;
        try {
            // Sends an empty JSON body; errors are logged and yield null.
            result = requestWithoutParse(new HttpHelper(), AccountUrl.emptyParams.getUrl(), AccountUrl.emptyParams.getMethod(), new JsonParams(new HashMap()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 核心请求方法（无结果解析）
     */
    public HttpResult doRequest(String url, int method, HttpParams params,
                                CommonHttpProtocol httpProtocol, boolean needAppendParams)
            throws ParseException, IOException, HttpException {

        // URL 处理（控制是否追加公共参数）
        String requestUrl = needAppendParams ? appendCommonParams(url) : url;

        // Runs after the URL is resolved and receives the already filled protocol; its return
        // value replaces the caller's params for the actual request.
        params = RequestSigner.prepareRequest(params, httpProtocol);

        // 执行网络请求
        HttpHelper httpHelper = new HttpHelper();
        // Nothing is parsed here: the raw result is returned, and network or parse exceptions
        // propagate to the caller.
        HttpResult result = httpHelper.request(requestUrl, method, httpProtocol, params);
        return result;
    }


    /**
     * 发起请求并追加公共参数（无结果解析）
     *
     * @param url     请求地址
     * @param method  请求方法
     * @param params  请求参数
     * @param headers 请求协议
     * @return 原始HTTP响应
     */
    public HttpResult requestWithoutParse(String url,
                                                    int method,
                                                    HttpParams params,
                                                    CommonHttpProtocol headers)
            throws ParseException, IOException, HttpException {

        // 调用核心方法（启用公共参数）
        return doRequest(url, method, params, headers, true);
    }



}
