/*
 * Sends task-related HTTP GET requests and hands the raw response text to a RequestCallBack. Six
 * methods put the caller's string under the "data" query key and send it to an endpoint taken from
 * ApiManage. A body that passes TextUtil.isValidate becomes onSuccess with the body as a string,
 * while an invalid body or a transport failure becomes onFail. Three other methods pass their work
 * to TaskRequestManager, one of them with a Base64 JSON payload built from the Session user id.
 * The only shared state is the Context given at construction, which every HTTP call receives.
 */
package com.quasalia.task.newcommon.presenter.fh;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasalia.task.http.TaskRequestManager;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeTaskModelImpl implements NativeTaskContract.INativeTaskModel {
    /**
     * Held for the object's lifetime and passed to every HttpClientUtil.get call made by the six
     * request methods.
     */
    private Context mContext;


    /**
     * Stored as given; nothing here checks it for null.
     */
    public NativeTaskModelImpl(Context context) {
        mContext = context;
    }

    /**
     * 领取金币
     *
     * @param params
     * @param callBack
     */
    @Override
    public void receiveJinBiAction(String params, RequestCallBack callBack) {
        // The string is sent exactly as the caller supplied it; this method adds no encoding or
        // session data of its own.
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", params);
        // The request is asynchronous, so this method returns before any response and the callback
        // fires later from the handler.
        HttpClientUtil.getInstance().get(mContext, ApiManage.getInstance().getNativeTaskReceiveJinBi(), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Success is decided only by the body check; the status code i is not read in
                // either branch.
                boolean flag = TextUtil.isValidate(bytes);
                if (flag) {
                    if (callBack != null) {
                        // new String(bytes) decodes with the platform default charset.
                        callBack.onSuccess(new String(bytes));
                    }
                } else {
                    if (callBack != null) {
                        // A response that arrives but fails validation reaches the callback
                        // exactly like a network failure, so callers cannot tell the two apart.
                        callBack.onFail();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Status, headers, body and throwable are all dropped; only onFail is signalled,
                // and a null callBack makes the call fire-and-forget.
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    /**
     * 获取任务列表
     *
     * @param params
     * @param callBack
     */
    @Override
    public void getTaskListAction(String params, RequestCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", params);
        // Same request-and-dispatch pattern as receiveJinBiAction, aimed at the getTaskList
        // endpoint.
        HttpClientUtil.getInstance().get(mContext, ApiManage.getInstance().getTaskList(), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                boolean flag = TextUtil.isValidate(bytes);
                if (flag) {
                    if (callBack != null) {
                        callBack.onSuccess(new String(bytes));
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    /**
     * 获取任务首页
     *
     * @param params
     * @param callBack
     */
    @Override
    public void getTaskHomeAction(String params, RequestCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", params);
        // Same pattern again, using the getTaskHome endpoint, with identical success and failure
        // handling.
        HttpClientUtil.getInstance().get(mContext, ApiManage.getInstance().getTaskHome(), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                boolean flag = TextUtil.isValidate(bytes);
                if (flag) {
                    if (callBack != null) {
                        callBack.onSuccess(new String(bytes));
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    /**
     * 签到
     *
     * @param params
     * @param callBack
     */
    @Override
    public void getTaskSignInAction(String params, RequestCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", params);
        // Sent as a GET like the others, so the caller's data ends up in the query string.
        HttpClientUtil.getInstance().get(mContext, ApiManage.getInstance().getTaskSignIn(), requestParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        boolean flag = TextUtil.isValidate(bytes);
                        if (flag) {
                            if (callBack != null) {
                                callBack.onSuccess(new String(bytes));
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                });
    }

    /**
     * 添加任务
     *
     * @param params
     * @param callBack
     */
    @Override
    public void addNativeTaskAction(String params, RequestCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", params);
        // Same "data" wrapping and callback mapping, aimed at the getNativeAddTask endpoint.
        HttpClientUtil.getInstance().get(mContext, ApiManage.getInstance().getNativeAddTask(), requestParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        boolean flag = TextUtil.isValidate(bytes);
                        if (flag) {
                            if (callBack != null) {
                                callBack.onSuccess(new String(bytes));
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                });
    }

    /**
     * 获取fh任务列表
     *
     * @param params
     * @param callBack
     */
    @Override
    public void getTaskList(String params, RequestCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", params);
        // Uses getFhTaskList, a different endpoint from getTaskListAction even though both take
        // the same kind of input.
        HttpClientUtil.getInstance().get(mContext, ApiManage.getInstance().getFhTaskList(), requestParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        boolean flag = TextUtil.isValidate(bytes);
                        if (flag) {
                            if (callBack != null) {
                                callBack.onSuccess(new String(bytes));
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                });
    }

    /**
     * 查询金豆兑换商品列表
     *
     * @param pageIndex
     * @param pageSize
     * @param callBack
     */
    @Override
    public void queryOnlyGoldBeanExchangeItemList(int pageIndex, int pageSize, RequestCallBack callBack) {
        // pageIndex and pageSize pass through unchanged; no range or zero check happens here.
        TaskRequestManager.getInstance().getExchangeItemList(pageIndex, pageSize, callBack);
    }

    /**
     * 兑换红包列表，固定查询 "activePage"
     * @param page 未使用
     * @param callBack
     */
    @Override
    public void getExchangeRedPacketList(String page, RequestCallBack callBack) {
        // The payload comes from the session rather than from the argument, and it is null if
        // building the JSON threw.
        String params = getParamData();
        // The list key is fixed, so every call asks for the same list and only the user id in
        // params varies.
        TaskRequestManager.getInstance().getExchangeRedPacketList("activePage", params, callBack);
    }

    /**
     * 兑换红包
     * @param activeSign 兑换标识
     * @param callBack
     */
    @Override
    public void exchangeRedEnvelop(String activeSign, RequestCallBack callBack) {
        // Only the identifier is forwarded; unlike getExchangeRedPacketList, no session payload is
        // built here.
        TaskRequestManager.getInstance().exchangeRedEnvelop(activeSign, callBack);
    }

    /**
     * Produces the same "data" RequestParams shape as the request methods, but fills it from the
     * session instead of from a caller string.
     */
    @NonNull
    private RequestParams createDataParams() {
        RequestParams requestParams = new RequestParams();
        String params = getParamData();
        requestParams.put("data", params);
        return requestParams;
    }

    @Nullable
    private String getParamData() {
        // Left null only when a JSONException escapes before the Base64 step assigns it.
        String params = null;
        try {
            JSONObject jsonObject = new JSONObject();
            Session session = Session.getInstance();
            String user_id;
            // A logged-out session falls back to "0", so the payload always carries a user_id key.
            if (session.isLogin()) {
                user_id = session.getUserId();
            } else {
                user_id = "0";
            }

            // For example, a logged-in user with id "123" gives the JSON text {"user_id":"123"},
            // which is then Base64-encoded as a whole string.
            jsonObject.put("user_id", user_id);
            params = StringUtils.getBase64(jsonObject.toString());
        } catch (JSONException e) {
            // The exception is only printed; the caller receives null and must cope with it.
            e.printStackTrace();
        }
        return params;
    }
}
