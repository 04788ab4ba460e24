/*
 * Sends each native task request as an HTTP GET whose only parameter, "data", carries the caller's
 * payload string, and maps the response onto a RequestCallBack. All five actions share one shape
 * and differ only in the endpoint taken from QuasaliaApiUrls.getInstance2(). A non-empty body is
 * turned into a String and passed to onSuccess. An empty body and any HTTP failure both go to
 * onFail, so callers can't tell them apart. A null callback is allowed, and the result is then
 * dropped.
 */
package com.quasalia.ui.task.model;

import android.content.Context;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.ui.task.contracts.NativeTaskContract;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * ClassName:           NativeTaskModelImpl
 * <p>
 * Description:         原生任务数据请求
 */

public class NativeTaskModelImpl implements NativeTaskContract.INativeTaskModel {

    /**
     * Passed to every HttpClientUtil GET call and held for the life of this model.
     */
    private Context context;

    public NativeTaskModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getTaskHomeAction(final String data, final RequestCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", data);
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getTaskHome(), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    if (callBack != null) {
                        // new String(byte[]) decodes with the platform default charset.
                        callBack.onSuccess(new String(responseBody));
                    }
                } else {
                    if (callBack != null) {
                        // A body that fails isBytesNotEmpty is reported exactly like a network
                        // error.
                        callBack.onFail();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (callBack != null) {
                    // The status code, headers, body and error are dropped, so the callback gets
                    // no detail.
                    callBack.onFail();
                }
            }
        });
    }

    @Override
    public void getTaskSignInAction(final String data, final RequestCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", data);
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getTaskSignIn(), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    if (callBack != null) {
                        callBack.onSuccess(new String(responseBody));
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    @Override
    public void getTaskListAction(final String data, final RequestCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", data);
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getTaskList(), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    if (callBack != null) {
                        callBack.onSuccess(new String(responseBody));
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    @Override
    public void receiveJinBiAction(final String data, final RequestCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", data);
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getNativeTaskReceiveJinBi(), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    if (callBack != null) {
                        callBack.onSuccess(new String(responseBody));
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    @Override
    public void addNativeTaskAction(String data, final RequestCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", data);
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getNativeAddTask(), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    if (callBack != null) {
                        callBack.onSuccess(new String(responseBody));
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }
}
