/*
 * Implements IStoreFhModel over HttpClientUtil: each method sends one request to a URL from
 * QuasaliaApiUrls and turns the response into RequestCallBack calls. Bodies are decoded with new
 * String(bytes), so the platform default charset applies. fetchFavoriteMalls first replays the
 * cached group data from Session and still queries the network, so its callback may fire twice.
 * traceMall only logs the server's Code and Message.
 */
package com.quasalia.ui.assistant.model;

import android.content.Context;

import com.quasalia.common.QuasaliaApiUrls;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class StoreFhModelImpl implements IStoreFhModel {

    @Override
    public void fetchRecommendMalls(Context context, RequestParams params, final RequestCallBack callBack) {
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getRecommendMallsUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, byte[] body, Throwable error) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, byte[] content) {
                if (callBack != null) {
                    // An empty or missing body is delivered as onSuccess(null) rather than onFail,
                    // so callers must handle a null result.
                    String result = (EmptyCheckUtil.hasContent(content) ? new String(content) : null);
                    callBack.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void fetchFavoriteMalls(Context context, final RequestCallBack callBack) {
        String favoriteMallsGroupData = Session.getInstance().getFavoriteMallsGroupData();
        // Cached data is delivered at once, so the caller can render before the network answers.
        // The request below is sent regardless, which leads to a second onSuccess with the fresh
        // body, or to an onFail after the cached success.
        if (EmptyCheckUtil.isNotEmpty(favoriteMallsGroupData) && callBack != null) {
            callBack.onSuccess(favoriteMallsGroupData);
        }
        // Unlike fetchRecommendMalls, this request sends no params, and the network result is not
        // written back to Session here.
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getFavoriteMallsGroupedUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, byte[] body, Throwable error) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, byte[] content) {
                if (callBack != null) {
                    String result = (EmptyCheckUtil.hasContent(content) ? new String(content) : null);
                    callBack.onSuccess(result);
                }
            }
        });
    }

    /**
     * Fire-and-forget POST: failures are ignored and nothing is reported to the caller.
     */
    @Override
    public void traceMall(Context context, RequestParams params) {
        HttpClientUtil.getInstance().post(context, QuasaliaApiUrls.getInstance2().getUserTraceMallUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, byte[] body, Throwable error) {

            }

            @Override
            public void onSuccess(int code, Header[] headers, byte[] body) {
                if (EmptyCheckUtil.hasContent(body)) {
                    String str = new String(body);
                    try {
                        JSONObject jb = new JSONObject(str);
                        // optString yields an empty string when Code or Message is absent; a body
                        // that is not valid JSON is caught and its stack trace printed.
                        String iCode = jb.optString("Code");
                        String iMsg = jb.optString("Message");
                        LogUtil.d("Code:" + iCode + ",Msg:" + iMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uses the HashMap overload with a string callback, and context is unused. The response
     * content passes through unchanged, and a null callback is skipped.
     */
    @Override
    public void fetchMallRecommend(Context context, HashMap<String, Object> params, final RequestCallBack callBack) {
        String url = QuasaliaApiUrls.getInstance2().getMallRecomand();
        HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {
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

    /**
     * Unlike the other methods, callBack is not null-checked here, so it must be non-null. A
     * success with a null body produces no callback at all, while an empty body that is not null
     * is passed on as an empty string.
     */
    @Override
    public void fetchHomeBanners(Context context, RequestParams params, RequestCallBack callBack) {
        String url = QuasaliaApiUrls.getInstance2().getHomeBanners();
        HttpClientUtil.getInstance().get(context, url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int code, Header[] headers, byte[] body) {
                if (body != null) {
                    callBack.onSuccess(new String(body));
                }
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] body, Throwable error) {
                callBack.onFail();
            }

        });
    }
}
