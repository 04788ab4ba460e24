package com.syrora.http;

import com.syrora.http.api.MallAPI;
import com.talvotix.http.BaseRequestManager;
import com.oblatia.sdk.common.http.mountain.HttpManager;

import java.util.HashMap;

/**
 * Requests that the sheep online app sends on its own: the shopping trace of a mall the user went to, posted through
 * the project's request layer; the reply is not read.
 */
public class SyroRaHttpManager extends BaseRequestManager {

    private static class Holder {
        private static final SyroRaHttpManager INSTANCE = new SyroRaHttpManager();
    }

    public static SyroRaHttpManager getInstance() {
        return Holder.INSTANCE;
    }

    public void postUserTraceMall(String mallCode) {
        MallAPI request = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(MallAPI.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mall_code", mallCode);
        paramsMap.put("relevance_type", Constants.RELEVANCE_TYPE);
        request(request.traceUserMall(paramsMap), null);
    }
}
