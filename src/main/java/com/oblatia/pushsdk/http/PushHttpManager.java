package com.oblatia.pushsdk.http;

import android.content.Context;

import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.MapParams;

import java.util.HashMap;

/**
 * The push SDK's requests to the push host: which push channel this device should use, and the
 * report of a new push user. A failed request gives null.
 */
public class PushHttpManager {
    private final Context context;

    public PushHttpManager(Context context) {
        this.context = context;
    }

    /** The server's choice of push channel, as {"data": {"channel": n}}. */
    public HttpResult getPushChoose() {
        return request("/push_choose", HttpHelper.HttpMethod.GET);
    }

    public HttpResult postNewUserPush() {
        return request("/new_user_push", HttpHelper.HttpMethod.POST);
    }

    private HttpResult request(String path, int method) {
        try {
            String url = HostConfig.fixHostForEnv(HostConfig.getPushlogHost()) + path;
            return new HttpHelper().request(url, method, CommonProtocolHelper.applyCommonParams(context, null),
                    new MapParams(new HashMap<String, String>()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
