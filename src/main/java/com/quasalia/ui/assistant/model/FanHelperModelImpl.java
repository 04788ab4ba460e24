/*
 * Sends a plain GET to the recommended-malls URL and passes the response string to the callback,
 * or reports failure through onFail. The given context and params are not used, since the request
 * is sent with null params. A null callback is tolerated, and the response is then dropped.
 */
package com.quasalia.ui.assistant.model;

import android.content.Context;

import com.quasalia.common.QuasaliaApiUrls;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.loopj.android.http.RequestParams;

public class FanHelperModelImpl implements IFanHelperModel {

    @Override
    public void fetchData(Context context, RequestParams params, final RequestCallBack callBack) {
        HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance2().getRecommendMallsUrl(),null,new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (callBack != null) {
                    callBack.onSuccess(content);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }
}
