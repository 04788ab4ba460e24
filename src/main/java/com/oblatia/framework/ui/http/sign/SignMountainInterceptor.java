/*
 * Signs outgoing Mountain requests by getting a signature from HttpSignManager and placing it in
 * the X-S-Info header before execution. beforeExecute skips hosts in HostWhitelist and hosts
 * DomainManager does not whitelist, computes the signature, and computes it once more when it is
 * empty for an endpoint that requires signing. A signature containing the error marker is reported
 * to ApmController instead of being sent, and a required signature that is still missing is
 * reported too. afterExecute passes responses through unchanged.
 */
package com.oblatia.framework.ui.http.sign;

import android.app.Activity;
import android.net.Uri;

import com.oblatia.common.new_apm.ApmController;
import com.oblatia.common.new_apm.model.ErrorType;
import com.oblatia.common.new_apm.model.ModuleName;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.interceptor.HostWhitelist;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.sdk.common.http.mountain.MountainResponse;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.http.mountain.RequestBuilderExecutor;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 为请求添加 X-S-Info 签名头
 */
public class SignMountainInterceptor implements RequestBuilderExecutor {
    private static final String TAG = "HttpSignMountainInterceptor-RequestBuilderExecutor";

    @Override
    public RequestBuilder beforeExecute(RequestBuilder mountainRequestBuilder) {
        try {
            String urlStr = mountainRequestBuilder.getUrl().toString();
            // Hosts in HostWhitelist are never signed, even when DomainManager would allow them.
            if (HostWhitelist.getInstance().containsHost(urlStr)) {
                return mountainRequestBuilder;
            }
            if (!DomainManager.getInstance().isWhiteListed(urlStr)){
                return mountainRequestBuilder;
            }
            // Recorded before signing and compared only in the missing-signature branch.
            long id = Thread.currentThread().getId();
            String bodyStr = mountainRequestBuilder.getBody();
            String sign = computeSign(urlStr, bodyStr, mountainRequestBuilder);
            try {
                if (StringUtils.isNull(sign)) {
                    // "Required" means HttpSignManager.isSignRequired or one of three article
                    // paths. The same test is repeated below to decide whether to report.
                    if (HttpSignManager.getInstance().isSignRequired(Uri.parse(urlStr)) || urlStr.contains("v5/article_detail")
                            || urlStr.contains("v5/article_review_list") || urlStr.contains("v5/article_recommend")) {
                        // 需要签名的接口签名为空时再计算一次
                        sign = computeSign(urlStr, bodyStr, mountainRequestBuilder);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!StringUtils.isNull(sign)) {
                // A signature containing the error marker is logged and traced with the current
                // activity name, and no header is set.
                if (sign.contains("异常")) {
                    LogUtils.log(TAG, "X-S-Info加密出现异常！需要排查代码加密问题：" + sign);
                    Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
                    String activityName = activity != null ? activity.getClass().getSimpleName() : "";
                    ApmController.getInstance().traceError(activityName, ModuleName.OTHER, ErrorType.ERROR_OTHER, "X-S-Info异常：" + urlStr, sign);
                } else {
                    // An existing X-S-Info is removed before the new signature is added, so a
                    // stale value from an earlier pass is replaced.
                    if (!mountainRequestBuilder.hasHeader("X-S-Info")) {
                        mountainRequestBuilder.addHeader("X-S-Info", sign);
                    } else {
                        mountainRequestBuilder.removeHeader("X-S-Info");
                        mountainRequestBuilder.addHeader("X-S-Info", sign);
                    }
                }
            } else if (HttpSignManager.getInstance().isSignRequired(Uri.parse(urlStr)) || urlStr.contains("v5/article_detail")
                    || urlStr.contains("v5/article_review_list") || urlStr.contains("v5/article_recommend")) {
                // sign为空的进行异常报警
                LogUtils.log(TAG, "没有携带X-S-Info头部！！！！需要排查代码加密问题");
                Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
                String activityName = activity != null ? activity.getClass().getSimpleName() : "";
                ApmController.getInstance().traceError(activityName, ModuleName.OTHER, ErrorType.ERROR_OTHER, "X-S-Info异常3 "+ "没带："+ urlStr, "");
                if (id != Thread.currentThread().getId()) {
                    LogUtils.log(TAG, "线程ID不一致：" + urlStr);
                    ApmController.getInstance().traceError(activityName, ModuleName.OTHER, ErrorType.ERROR_OTHER, "线程ID不一致", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mountainRequestBuilder;
    }

    @Override
    public MountainResponse afterExecute(MountainResponse mountainResponse) {
        return mountainResponse;
    }

    /**
     * When StringUtils.isNull accepts the body, the parameter-based signature is used if the
     * builder has params, and otherwise the body form with that body. Any other body always uses
     * the body form. Times are whole seconds, so 5500 ms becomes 5.
     */
    private String computeSign(String url, String bodyStr, RequestBuilder request) {
        String sign;
        if (StringUtils.isNull(bodyStr)) {
            if (request.hasParams()) {
                sign = HttpSignManager.getInstance().getSign(System.currentTimeMillis() / 1000, url, request);
            } else {
                sign = HttpSignManager.getInstance().getSignWithBody(System.currentTimeMillis() / 1000, url, bodyStr);
            }

        } else {
            sign = HttpSignManager.getInstance().getSignWithBody(System.currentTimeMillis() / 1000, url, bodyStr);
        }
        return sign;
    }

    /**
     * One below CommonHeaderInterceptor's level.
     */
    @Override
    public int level() {
        return Integer.MAX_VALUE - 1;
    }
}
