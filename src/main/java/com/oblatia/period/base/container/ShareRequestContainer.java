/*
 * Process-wide singleton that reports a completed share to the circle host. It uses its key
 * buckets so that a Call already held under a key is not enqueued again until its callback removes
 * it.
 */
package com.oblatia.period.base.container;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.period.api.BaseApiService;
import com.oblatia.period.base.c.UriParamUtils;
import com.oblatia.period.base.net.NetResponse;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;

public class ShareRequestContainer extends UniquekeyContainer {
    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once.
     */
    private static class SingletonHolder {
        private static ShareRequestContainer INSTANCE = new ShareRequestContainer();
    }

    public static ShareRequestContainer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ShareRequestContainer() {
    }

    public static final int TYPE_URI = 0;
    public static final int TYPE_TARGET = 1;

    public void share(ContainerKey key, int type, int shareId, int platformType) {
        shareWithUri(key, type, shareId, platformType, null);
    }

    public void shareWithUri(ContainerKey key, int type, int shareId, int platformType, String uri) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("target_id", shareId);
        params.put("to_type", platformType);
        // bi_uri is sent only for TYPE_URI with a non-empty URI, and only when that URI carries a
        // non-empty "params" value.
        if (type == TYPE_URI && !TextUtils.isEmpty(uri)) {
            String biUri = UriParamUtils.getParamsString(uri);
            if (!TextUtils.isEmpty(biUri)) {
                params.put("bi_uri", biUri);
            }
        }
        LogUtils.i("requestAfterShare", new Gson().toJson(params));
        Call<NetResponse<Object>> call = HttpManager.create2(HostConfig.getCircleHost()).getService(BaseApiService.class).requestAfterShare(params
        );
        // The Call object itself is the bucket item, so the duplicate check and the later removal
        // both work on this exact call.
        add(key, call, new ShareAction(this, call, key));
    }
}
