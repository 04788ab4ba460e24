package com.quasalia.manager;

import android.app.Activity;

import com.talvotix.callback.RequestCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;

import java.util.Map;

/**
 * The web pages' own requests (the JS bridge's fetch, the common web calls): the app's HTTP client
 * sends them and the callback gets the body as text. The client is the same for either net flag.
 */
public class WebRequestManager {

    public void get(String url, Map<String, ?> params, RequestCallBack callBack, boolean isUseNewNet) {
        HttpClientUtil.getInstance().get(url, params, handler(callBack));
    }

    public void post(String url, Map<String, ?> params, RequestCallBack callBack, boolean isUseNewNet) {
        HttpClientUtil.getInstance().post(url, params, handler(callBack));
    }

    public void getRequest(String url, Map<String, ?> params, RequestCallBack callBack, boolean isUseNewNet) {
        get(url, params, callBack, isUseNewNet);
    }

    public void postRequest(String url, Map<String, ?> params, RequestCallBack callBack, boolean isUseNewNet) {
        post(url, params, callBack, isUseNewNet);
    }

    /** Calls the page's api_url; the client follows its redirects. */
    public void requestRedirect(Activity activity, String url, RequestCallBack callBack) {
        get(url, null, callBack, false);
    }

    private static ResponseCallBack handler(final RequestCallBack callBack) {
        return new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                if (callBack != null) callBack.onSuccess(responseString);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (callBack != null) callBack.onFail();
            }
        };
    }
}
