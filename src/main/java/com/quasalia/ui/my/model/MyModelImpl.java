/*
 * Fetches the user asset info and the home data with GET requests to URLs from
 * ApiUrls.getInstance2(). Each public load sends no query parameters and passes its outcome
 * straight to the caller's RequestCallBack.
 */
package com.quasalia.ui.my.model;

import com.quasalia.common.ApiUrls;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;

import java.util.HashMap;

public class MyModelImpl implements IMyModel {

    /**
     * Adapts the shared HttpClientUtil's ResponseCallBack to RequestCallBack. A failure calls
     * onFail and drops the status code and error. A success passes only the raw response body. A
     * null callBack means the request is still sent but its result is ignored.
     */
    private void request(String url, HashMap<String, Object> paramsHashMap, final RequestCallBack callBack) {
        HttpClientUtil.getInstance().get(url, paramsHashMap, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String rawData, Throwable throwable) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }

            @Override
            public void onSuccess(int statusCode, String rawData) {
                if (callBack != null) {
                    callBack.onSuccess(rawData);
                }
            }
        });
    }

    @Override
    public void loadUserAssetInfo(RequestCallBack callBack) {
        request(ApiUrls.getInstance2().getUserAssetInfo(),null, callBack);
    }

    @Override
    public void loadMyHome(RequestCallBack callBack) {
        request(ApiUrls.getInstance2().getMyHome(),null, callBack);
    }
}
