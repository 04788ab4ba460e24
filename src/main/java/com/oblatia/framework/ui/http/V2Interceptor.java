/*
 * Adjusts requests and responses passing through the HTTP interceptor chain. processRequest swaps
 * in the protocol that RequestSigner.cloneForDomain returns for the URL. It then fills common
 * headers, a freshly built statinfo header, an extended user agent, and is-em, young, hometype and
 * OAID headers, and merges them into the request headers. An rn_request header is moved into
 * params. processResult reads that flag to blank error messages for such requests. For signed or
 * public API responses, it shows the server's message as a toast when the JSON code is nonzero and
 * InterceptorRules does not exclude it.
 */
package com.oblatia.framework.ui.http;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.common.ValueHolder;
import com.oblatia.framework.device.NormalManager;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.HttpCommomHeaderController;
import com.oblatia.framework.http.InterceptorRules;
import com.oblatia.framework.http.OaidHelper;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.framework.ui.stat.StatInfoAesManager;
import com.oblatia.framework.ui.utils.HttpUtil;
import com.oblatia.framework.util.ApiCheckUtil;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.http.volley.HttpConstants;
import com.oblatia.sdk.common.http.volley.toolbox.UrlBuilder;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class V2Interceptor extends HttpInterceptor {

    private static final String TAG = "V2Interceptor";
    private static final String RN_REQUEST_KEY = "rn_request";
    private static final String HOME_TYPE_KEY = "hometype";
    private static final String STAT_INFO_KEY = "statinfo";
    public static final int ERROR_CODE_11000110 = 11000110;
    public static final int ERROR_CODE_11001103 = 11001103;
    public static final int ERROR_CODE_13102401 = 13102401;
    public static final int ERROR_CODE_11001304 = 11001304;
    public static final int ERROR_CODE_11005010 = 11005010;
    private Context context;
    /**
     * Starts true and gates both user-agent extensions in processRequest.
     */
    private boolean appendDeviceInfo = true;

    public V2Interceptor(Context context) {
        this.context = context;
    }

    @Override
    public HttpResult processResult(InterceptRequest interceptRequest, HttpResult httpResult) {
        // When a failed request is flagged rn_request by processRequest, its error message becomes
        // an empty JSON object "{}" and the result is returned at once, so no toast is shown. A
        // null httpResult throws here and is swallowed, and the next guard then returns it.
        try {
            if (!httpResult.isSuccess() && interceptRequest != null) {
                Map<String, Object> params = interceptRequest.params;
                if (params != null && params.containsKey(RN_REQUEST_KEY) && (boolean) interceptRequest.params.get(RN_REQUEST_KEY)) {
                    httpResult.setErrorMsg(new JSONObject().toString());
                    return httpResult;
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // A null request, URL, result or body leaves nothing to inspect.
        if (interceptRequest == null || StringUtils.isNull(interceptRequest.url) || httpResult == null || httpResult.getResult() == null) {
            return httpResult;
        }
        if (!InterceptorRules.shouldIntercept(interceptRequest)) {
            return httpResult;
        }
        // Only URLs that ApiCheckUtil classes as signed or public APIs can trigger the toast.
        boolean signedApi = ApiCheckUtil.isSignedApi(interceptRequest.url);
        boolean alphaApi = ApiCheckUtil.isPublicApi(interceptRequest.url);
        if (!signedApi && !alphaApi) {
            return httpResult;
        }
        if (httpResult.getResult().toString().startsWith("{")) {// 保证内容一定是json
            try {
                JSONObject jsonObject = new JSONObject(httpResult.getResult().toString());
                // optInt returns 0 when "code" is absent, which is treated like success. E.g.
                // {"code":11001103,"message":"x"} shows "x" unless InterceptorRules ignores that
                // code or URL, while {"message":"x"} shows nothing.
                int code = jsonObject.optInt("code");
                String innerMsg = jsonObject.optString("message");
                if (InterceptorRules.isIgnoredUrl(interceptRequest.url)) {
                    return httpResult;
                }
                if (code == 0 || StringUtils.isNull(innerMsg)) {
                    return httpResult;
                }
                // 弹窗异常码排除
                if (InterceptorRules.isIgnoredCode(code)) {
                    return httpResult;
                }
                // The result is returned unchanged; the message reaches the user only as a toast.
                FrameworkDocker.getInstance().showToastAction(context, innerMsg);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        return httpResult;
    }

    @Override
    public InterceptRequest processRequest(InterceptRequest interceptRequest) {
        // The calling thread id is saved so a thread change during processing can be logged at the
        // end. Every exception is swallowed, and super.processRequest runs on every path,
        // including the early return for a missing URL or protocol.
        try {
            long id = Thread.currentThread().getId();
            if (interceptRequest == null || interceptRequest.url == null || interceptRequest.protocol == null) {
                return super.processRequest(interceptRequest);
            }
            // All later steps modify the protocol returned here, which replaces the request's
            // protocol.
            interceptRequest.protocol = RequestSigner.cloneForDomain(interceptRequest.url, interceptRequest.protocol);
            if (interceptRequest.protocol instanceof CommonHttpProtocol) {
                CommonHttpProtocol protocol = (CommonHttpProtocol) interceptRequest.protocol;
                HttpCommomHeaderController.getInstance().fillHttpHelperHeaders(interceptRequest.url, protocol.getHeaders(), null);
                // Read after the common headers are filled, so an "sv" added by that step counts.
                // The flag is passed on when building statinfo.
                boolean no_app_version = !protocol.getHeaders().containsKey("sv");
                // Ignored hosts never carry statinfo. Every other host gets a freshly computed
                // value that replaces any existing one.
                if (StatInfoAesManager.INSTANCE.isIgnoredHost(interceptRequest.url)) {
                    if (protocol.getHeaders().containsKey(STAT_INFO_KEY)) {
                        protocol.getHeaders().remove(STAT_INFO_KEY);
                    }
                } else {
                    if (protocol.getHeaders().containsKey(STAT_INFO_KEY)) {
                        protocol.getHeaders().remove(STAT_INFO_KEY);
                        protocol.getHeaders().put(STAT_INFO_KEY, ChannelUtil.getStatisticInfoForceUnEncode(AppContextHolder.getContext(), interceptRequest.url, no_app_version));
                    } else {
                        protocol.getHeaders().put(STAT_INFO_KEY, ChannelUtil.getStatisticInfoForceUnEncode(AppContextHolder.getContext(), interceptRequest.url, no_app_version));
                    }
                }
            }
            // This first pass extends the protocol's own user-agent property.
            if (appendDeviceInfo) {
                if (interceptRequest.protocol instanceof CommonHttpProtocol) {
                    CommonHttpProtocol mProtocol = (CommonHttpProtocol) interceptRequest.protocol;
                    if (mProtocol.isAppendClientTag() && !StringUtils.isEmpty(mProtocol.getUserAgent())) {
                        // The "QuavoLixClient" check keeps the device suffix from being appended
                        // twice when a request is processed again.
                        if (!mProtocol.getUserAgent().contains("QuavoLixClient")) {
                            mProtocol.setUserAgent(mProtocol.getUserAgent() + HttpUtil.buildUserAgent(context));
                        }
                    }
                }
            }
            Map<String, String> hashMap;
            // Headers come from the CommonHttpProtocol's header map, or from generate() for any
            // other protocol type.
            if (interceptRequest.protocol instanceof CommonHttpProtocol) {
                hashMap = ((CommonHttpProtocol) interceptRequest.protocol).getHeaders();
            } else {
                hashMap = interceptRequest.protocol.generate();
            }
            // A missing user agent falls back to the default so the step below has a value to
            // extend.
            if (!hashMap.containsKey(HttpConstants.KEY_USER_AGENT)) {
                hashMap.put(HttpConstants.KEY_USER_AGENT, HttpConstants.DEFAULT_USER_AGENT);
            }
            // This second pass extends the User-Agent header itself, guarded by the same marker so
            // a value that is already extended is left alone.
            if (appendDeviceInfo && !StringUtils.isNull(hashMap.get(HttpConstants.KEY_USER_AGENT))) {
                if (interceptRequest.protocol instanceof CommonHttpProtocol) {
                    if (((CommonHttpProtocol) interceptRequest.protocol).isAppendClientTag()) {
                        if (!hashMap.get(HttpConstants.KEY_USER_AGENT).contains("QuavoLixClient")) {
                            String userAgent = hashMap.get(HttpConstants.KEY_USER_AGENT) + HttpUtil.buildUserAgent(context);
                            hashMap.remove(HttpConstants.KEY_USER_AGENT);
                            hashMap.put(HttpConstants.KEY_USER_AGENT, userAgent);
                        }
                    }
                }
            }
            ValueHolder<String> emvalue = NormalManager.getInstance().loadAsync(context);
            // Written only when the loaded value is flagged, and a caller-supplied is-em header is
            // kept.
            if (emvalue != null && emvalue.isFlag() && !hashMap.containsKey("is-em")) {
                hashMap.put("is-em", emvalue.getData());
            }
            // putAll lets protocol headers overwrite request headers that have the same name.
            if (interceptRequest.headers != null) {
                interceptRequest.headers.putAll(hashMap);
            } else {
                interceptRequest.headers = hashMap;
            }
            // For cache-enabled request types, their headers are appended to the URL as UTF-8
            // query parameters, so those values become part of the URL.
            if (interceptRequest.requestType != null && interceptRequest.requestType.isCacheEnabled()) {
                Map<String, String> cacheWithParams = new HashMap<>();
                cacheWithParams.putAll(interceptRequest.requestType.getHeaders());
                interceptRequest.url = UrlBuilder.appendParams(interceptRequest.url, cacheWithParams, "UTF-8");
            }
            // An rn_request header equal to "true" in any case is removed from the headers and
            // stored as a boolean param. processResult later uses that param to recognise such
            // requests.
            if (interceptRequest.headers != null && interceptRequest.headers.containsKey(RN_REQUEST_KEY) && interceptRequest.headers.get(RN_REQUEST_KEY).equalsIgnoreCase("true")) {
                interceptRequest.headers.remove(RN_REQUEST_KEY);
                interceptRequest.params.put(RN_REQUEST_KEY, true);
            }
            // young, and hometype below, follow current state: set to "1" when active and removed
            // otherwise, so a reused header map keeps no stale flag.
            if (FrameworkDocker.getInstance().isYoungMode()) {
                if (!interceptRequest.headers.containsKey("young")) {
                    interceptRequest.headers.put("young", "1");
                }
            } else if (interceptRequest.headers.containsKey("young")) {
                interceptRequest.headers.remove("young");
            }
            try {
                // Only code 1 sets hometype, and any other value clears it. Failures here are
                // caught separately so the OAID step and thread check still run.
                int code = ErrorCodeHolder.getCode();
                if (code == 1) {
                    if (!interceptRequest.headers.containsKey(HOME_TYPE_KEY)) {
                        interceptRequest.headers.put(HOME_TYPE_KEY, "1");
                    }
                } else if (interceptRequest.headers.containsKey(HOME_TYPE_KEY)) {
                    interceptRequest.headers.remove(HOME_TYPE_KEY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            OaidHelper.getInstance().putOaidToParams(interceptRequest.headers);
            // Logs the URL when processing ends on a different thread from the one it started on.
            if (id != Thread.currentThread().getId()) {
                LogUtils.m(TAG, "线程id不一致：" + interceptRequest.url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.processRequest(interceptRequest);
    }

    @Override
    public String getKey() {
        // TAG also serves as this interceptor's key.
        return TAG;
    }

    @Override
    public int getPriority() {
        // Integer.MAX_VALUE is the largest int, so no interceptor can report a higher priority
        // than this one.
        return Integer.MAX_VALUE;
    }
}
