/*
 * Adds the X-S-Info signature to requests that go through the older HttpInterceptor path,
 * mirroring the Mountain signer. processRequest skips HostWhitelist hosts and hosts DomainManager
 * does not whitelist. It signs the requestType body, or an empty body when requestType is absent,
 * using the current time in seconds, and writes the header into a CommonHttpProtocol's header map
 * and into request.headers. Unlike the Mountain signer, it neither retries nor reports a missing
 * signature, and processResult passes results through unchanged.
 */
package com.oblatia.framework.ui.http.sign;

import android.app.Activity;

import com.oblatia.common.new_apm.ApmController;
import com.oblatia.common.new_apm.model.ErrorType;
import com.oblatia.common.new_apm.model.ModuleName;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.interceptor.HostWhitelist;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

public class SignOldHttpInterceptor extends HttpInterceptor {
    private static final String TAG = "HttpSignOldHttpInterceptor";

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    public InterceptRequest processRequest(InterceptRequest request) {
        try {

            // A null request, url or protocol is handed to the superclass without signing.
            if (request == null) {
                return super.processRequest(request);
            }
            String urlStr = request.url;
            if (urlStr == null || request.protocol == null) {
                return super.processRequest(request);
            }
            // These two exits return the request directly and bypass super.processRequest, unlike
            // the other paths.
            if (HostWhitelist.getInstance().containsHost(urlStr)) {
                return request;
            }
            if (!DomainManager.getInstance().isWhiteListed(urlStr)){
                return request;
            }
            // A missing requestType signs with an empty body.
            String bodyStr = request.requestType != null ? request.requestType.getBody():"";
            String sign = HttpSignManager.getInstance().getSignWithBody(System.currentTimeMillis() / 1000, urlStr, bodyStr);
            if (!StringUtils.isNull(sign)) {
                // A signature containing the error marker is traced to ApmController, and no
                // header is written.
                if (sign.contains("异常")) {
                    LogUtils.log(TAG, "1-X-S-Info加密出现异常！需要排查代码加密问题：" + sign);
                    Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
                    String activityName = activity != null ? activity.getClass().getSimpleName() : "";
                    ApmController.getInstance().traceError(activityName, ModuleName.OTHER, ErrorType.ERROR_OTHER, "Old-X-S-Info异常：" + urlStr, sign);
                } else {
                    // Both the protocol's map and request.headers get the signature,
                    // request.headers only when it is non-null. Each has any old value removed
                    // first.
                    if (request.protocol instanceof CommonHttpProtocol) {
                        CommonHttpProtocol protocol = (CommonHttpProtocol) request.protocol;
                        if (protocol.getHeaders().containsKey("X-S-Info")) {
                            protocol.getHeaders().remove("X-S-Info");
                            protocol.getHeaders().put("X-S-Info", sign);
                        } else {
                            protocol.getHeaders().put("X-S-Info", sign);
                        }
                    }
                    if (request.headers != null) {
                        if (request.headers.containsKey("X-S-Info")) {
                            request.headers.remove("X-S-Info");
                            request.headers.put("X-S-Info", sign);
                        } else {
                            request.headers.put("X-S-Info", sign);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.processRequest(request);
    }

    @Override
    public HttpResult processResult(InterceptRequest request, HttpResult result) {
        return result;
    }

    /**
     * The highest priority an int can express.
     */
    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }
}
