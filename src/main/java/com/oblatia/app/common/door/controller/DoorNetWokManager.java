/*
 * Performs the door data HTTP request with signing, timestamp bookkeeping and retries.
 * requestDoorData builds the common protocol, resolves the URL and signs the request. It then
 * saves the response's timestamp header into preferences and DoorSettingsController. On failure it
 * sleeps and calls itself again, using the instance field retryCount both to grow the delay and to
 * switch to a backup host. The counter resets on success, on an exception, when there is no
 * network, or once retries run out.
 */
package com.oblatia.app.common.door.controller;

import android.content.Context;

import com.oblatia.app.common.door.DoorHostConfig;
import com.oblatia.app.common.door.DoorSettingsController;
import com.oblatia.app.common.protocol.DoorProtocolHelper;
import com.oblatia.app.common.util.AppStringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.Map;

public class DoorNetWokManager extends FrameworkManager {
    private Context context;
    private DoorProtocolHelper protocolHelper;
    /**
     * Shared across calls and across the recursive attempts of one request.
     */
    private int retryCount = 0; //重试次数
    public DoorNetWokManager(Context context) {
        this.context = context;
        protocolHelper = new DoorProtocolHelper(context);
    }

    public HttpResult fetch(String timestamp) {
        return requestDoorData(null,timestamp);
    }
    public HttpResult requestDoorData(String url,String timestamp) {
        HttpResult result = new HttpResult<>();
        try {
            CommonHttpProtocol protocol = getHttpBizProtocol();
            protocol.putHeader("timestamp", timestamp);
            if (AppStringUtils.isNull(url)){
                url = DoorHostConfig.instance.getUrl();
            }
            // retryCount is already 3 on the fourth attempt, so attempts four to six go to the
            // backup host. The recursive call receives this rewritten URL.
            if (retryCount >= 3){//尝试3次后用其他域名
                url = url.replace("data.primary-host.example","data.backup-host.example");
            }
            HttpParams params = RequestSigner.copyVersionHeaders(url, null, protocol);
            HttpBizProtocol signedProtocol = RequestSigner.signIfNeeded(params, protocol, 0);
            result = requestWithoutParse(new HttpHelper(), url, 0, signedProtocol, params);
            if(result != null && result.getEntry() != null){
                Map<String, String> headers = result.getEntry().responseHeaders;
                // When any headers come back, the timestamp header is stored as the version sent
                // on the next fetch.
                if (headers.size() > 0){
                    final String time = headers.get("timestamp");
                    PreferenceUtils.saveString("timestamp", time, context);
                    DoorSettingsController.getInstance().saveTimestampVersion(context,time);
                }
            }


            try {
                if(result == null || !result.isSuccess()){
                    if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {//无网络时不重试
                        retryCount = 0;
                        return result;
                    }
                    // Trace with every attempt failing: counts 0 to 4 give waits of 0, 2, 4, 6 and
                    // 8 seconds (each plus 1 ms) before attempts two to six. After the sixth
                    // failure the count becomes 6, which exceeds 5, so it resets and that last
                    // result is returned.
                    long time = retryCount * 2;
                    retryCount++;
                    if (retryCount > 5){
                        retryCount = 0;
                        return result;
                    }
                    Thread.sleep(time * 1000 + 1);//依次等待0、2、4、6、8秒
                    // The recursive result replaces this one, so the caller receives the outcome
                    // of the final attempt.
                    result = requestDoorData(url, timestamp);
                }else {
                    retryCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                retryCount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            retryCount = 0;
        }
        return result;
    }

    @Override
    public CommonHttpProtocol getHttpBizProtocol() {
        // 获取公有协议参数
        CommonHttpProtocol bizProtocol = protocolHelper.getProtocol();
        // The shared helper adds the common parameters to the door protocol before it is returned.
        return CommonProtocolHelper.applyCommonParams(context, bizProtocol);
    }
}
