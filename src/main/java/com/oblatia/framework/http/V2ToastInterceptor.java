/*
 * An HTTP interceptor with two jobs. On each request it swaps in a per-domain protocol and merges
 * its headers into the request: the user agent with the client tag, is-em, young, oaid, and the RN
 * flag moved from headers into params. On each response it shows the server's message as a toast
 * when a JSON reply from a puerh or uc URL has a non-zero code. Hosts in HostWhitelist skip both
 * steps.
 */
package com.oblatia.framework.http;

import android.content.Context;

import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.common.ValueHolder;
import com.oblatia.framework.device.NormalManager;
import com.oblatia.framework.interceptor.HostWhitelist;
import com.oblatia.framework.util.ApiCheckUtil;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.http.volley.UserAgentHeader;
import com.oblatia.sdk.common.http.volley.toolbox.UrlUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用的接口处理拦截器，只用来处理V2的接口，v1的勿用
 */
@Deprecated
public class V2ToastInterceptor extends HttpInterceptor {
    private static final String TAG = "V2Interceptor";
    private Context context;
    private boolean appendUserAgent;
    public static final int IGNORED_CODE_A = 11000110;
    public static final int IGNORED_CODE_B = 11001103;
    public static final int IGNORED_CODE_C = 13102401;
    public static final int IGNORED_CODE_D = 11001304;
    public static final int IGNORED_CODE_E = 11005010;

    /**
     * The caller sends this as a header "true"; processRequest moves it into params as a Boolean,
     * and processResult reads it back.
     */
    private static final String KEY_RN_REQUEST="rn_request";

    public V2ToastInterceptor(Context context, boolean appendUserAgent) {
        this.context = context;
        this.appendUserAgent = appendUserAgent;
    }

    @Override
    public HttpResult processResult(InterceptRequest request, HttpResult result) {
        try {
            if(request!=null &&  HostWhitelist.getInstance().containsHost(request.url)){
                return result;
            }
            //RN接口，网络失败response变成"{}"
            if(!result.isSuccess() && request!=null && request.params!=null && request.params.containsKey(KEY_RN_REQUEST) && (boolean)request.params.get(KEY_RN_REQUEST)){
               result.setErrorMsg(new JSONObject().toString());
               return result;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if ((request == null || StringUtils.isNull(request.url)) || (result == null || result.getResult() == null)) {
            return result;
        }
        if (!InterceptorRules.shouldIntercept(request)) {

            return result;
        }

        boolean hasPuerhUrl = ApiCheckUtil.isPuerhUrl(request.url);
        boolean isUcUrl = ApiCheckUtil.isUcUrl(request.url);
        // 各种校验： url是否需要过滤；是否包含白名单
        if (!hasPuerhUrl && !isUcUrl) {
            return result;
        }

        // Only JSON object bodies are checked. For example, {"code":0,"message":"OK"} shows
        // nothing, while {"code":500,"message":"busy"} shows "busy" unless the URL or the code is
        // listed in InterceptorRules.
        if (result.getResult().toString().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(result.getResult().toString());
                // optInt gives 0 when code is missing, so such replies never show a toast.
                int code = json.optInt("code");
                String msg = json.optString("message");
                // 忽略
                if (!InterceptorRules.isIgnoredUrl(request.url) && code != 0 && !StringUtils.isNull(msg)) {
                    // 白名单
                    if (!InterceptorRules.isIgnoredCode(code)) {
                        FrameworkDocker.getInstance().showToastAction(context, msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public InterceptRequest processRequest(InterceptRequest request) {
        try {
            if(request!=null &&  HostWhitelist.getInstance().containsHost(request.url)){
                return super.processRequest(request);
            }

            if (request == null) {
                return super.processRequest(request);
            }

            String url = request.url;
            if ((url == null)) {
                return super.processRequest(request);
            }

            HttpBizProtocol protocolP = request.protocol;
            if (protocolP == null) {
                return super.processRequest(request);
            }

            // All later edits go to the protocol returned here, which replaces the one on the
            // request.
            HttpBizProtocol protocol = RequestSigner.cloneForDomain(url, protocolP);
            request.protocol = protocol;
            // 处理UserAgent
            if (appendUserAgent) {
                // This pass changes only the protocol's userAgent field; that field reaches the
                // "ua" header only when buildHeaders runs.
                if (protocol instanceof CommonHttpProtocol) {
                    CommonHttpProtocol commonHttpProtocol = (CommonHttpProtocol) protocol;

                    if (commonHttpProtocol.isAppendClientTag()) {
                        if (!StringUtils.isEmpty(commonHttpProtocol.getUserAgent())) {
                            // The contains check stops the tag from being added twice when a
                            // request goes through here more than once.
                            if (!commonHttpProtocol.getUserAgent().contains("DemoClient")) {
                                commonHttpProtocol.setUserAgent(commonHttpProtocol.getUserAgent() + " DemoClient/2.0.0 (" + ChannelUtil.getChannel(context) + ")");
                            }
                        }
                    }
                }
            }
            Map<String, String> extraHeader;
            // For CommonHttpProtocol, the live map is taken without rebuilding it, so the edits
            // below also change that protocol's map. Other protocols produce theirs through
            // generate().
            if (request.protocol instanceof CommonHttpProtocol) {
                extraHeader = ((CommonHttpProtocol) request.protocol).getHeaders();
            } else {
                extraHeader = request.protocol.generate();
            }
            if (!extraHeader.containsKey(UserAgentHeader.KEY)) {
                // 默认的user-agent
                extraHeader.put(UserAgentHeader.KEY, UserAgentHeader.DEFAULT_VALUE);
            }
            // 追加客户端标识到user-agent
            if (appendUserAgent) {

                if (!StringUtils.isNull(extraHeader.get(UserAgentHeader.KEY))) {
                    if (request.protocol instanceof CommonHttpProtocol) {
                        CommonHttpProtocol commonHttpProtocol = (CommonHttpProtocol) request.protocol;

                        if (commonHttpProtocol.isAppendClientTag()) {
                            if (!extraHeader.get(UserAgentHeader.KEY).contains("DemoClient")) {
                                // For example, a user agent "UA" becomes "UA" followed by the
                                // client tag and " (channel)", where the channel comes from
                                // ChannelUtil.
                                String userAgent = extraHeader.get(UserAgentHeader.KEY) + " DemoClient/2.0.0 (" + ChannelUtil.getChannel(context) + ")";
                                extraHeader.remove(UserAgentHeader.KEY);
                                extraHeader.put(UserAgentHeader.KEY, userAgent);
                            }
                        }
                    }
                }
            }

            // add em status if not in header
            ValueHolder<String> isEmValueHolder = NormalManager.getInstance().loadAsync(context);
            // is-em is added only when the async value is flagged and the key is not already
            // present.
            if (isEmValueHolder != null && isEmValueHolder.isFlag() && !extraHeader.containsKey("is-em")) {
                extraHeader.put("is-em", isEmValueHolder.getData());
            }

            if (request.headers != null) {
                // On a key clash, the protocol's values overwrite the request's own. If the
                // request had no headers, it now shares the protocol's map, so the young and oaid
                // edits below land there too.
                request.headers.putAll(extraHeader);
            } else {
                request.headers = extraHeader;
            }
            // For cache-enabled request types, the type's headers are also appended to the URL as
            // UTF-8 query parameters.
            if (request.requestType != null && request.requestType.isCacheEnabled()) {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.putAll(request.requestType.getHeaders());
                request.url = UrlUtils.appendParams(request.url, paramsMap, "UTF-8");
            }

            if(request.headers!=null){
                // The case-insensitive "true" header is moved into params as Boolean true, so it
                // is not sent and processResult can read it.
                if(request.headers.containsKey(KEY_RN_REQUEST) && request.headers.get(KEY_RN_REQUEST).equalsIgnoreCase("true")){
                    request.headers.remove(KEY_RN_REQUEST);
                    request.params.put(KEY_RN_REQUEST,true);
                }
            }

            // young=1 is kept only while young mode is on, and is removed once it is off.
            if (FrameworkDocker.getInstance().isYoungMode()) {
                if(!request.headers.containsKey("young")){
                    request.headers.put("young", "1");//增加青少年模式header
                }
            } else{
                if(request.headers.containsKey("young")){
                    request.headers.remove("young");
                }
            }

            // OAID
            OaidHelper.getInstance().putOaidToParams(request.headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.processRequest(request);

    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }
}
