/*
 * Base for the app's HTTP managers: it holds one shared static base URL, sends asynchronous calls
 * and reduces every outcome to onSuccess for HTTP 200 or a fixed 500 failure. requestWithLogin
 * first makes sure a silent login has succeeded and then hands off to request. requestSync blocks
 * and gives null in place of an exception. The base URL's scheme prefix comes from the configured
 * environment when the class loads, and each constructor run outside the Quasalia app may replace
 * that URL for all subclasses.
 */
package com.talvotix.http;

import com.talvotix.callback.ResponseCallBack;
import com.talvotix.controller.FhLoginController;
import com.talvotix.controller.SyroRaController;
import com.talvotix.entity.FhUserInfo;
import com.talvotix.interfaces.IBaseRequest;
import com.talvotix.protocol.IFhBaseActivityJump;
import com.talvotix.utils.AppUtils;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.Callback;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.MountainResponse;
import com.oblatia.sdk.core.LogUtils;

public abstract class BaseRequestManager implements IBaseRequest {
    private String TAG = BaseRequestManager.class.getSimpleName();
    public static final int STATUS_CODE_FAIL = 500;
    public static final int STATUS_CODE_SUCCESS = 200;


    //接口请求地址
    public static String API_BASE_URL_SEE_YOU = getBaseScheme() + "perks.alpha.example";

    public BaseRequestManager() {
        if (!AppUtils.isQuasaliaApp()) {
            String baseUrl = ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class).getTequanUrl();
            if (EmptyCheckUtil.isNotEmpty(baseUrl))
                API_BASE_URL_SEE_YOU = baseUrl;
        }
    }

    protected <T> T parseJson(String _res, Class<T> _class) {
        return JsonUtil.fromJson(_res, _class);
    }

    /**
     * A transport failure, a null response or any code other than 200 goes to onFailure(500,
     * "请求失败", null). Only a 200 goes to onSuccess, with the body text. If enqueue itself throws,
     * the exception's cause is passed on and may be null. A null callBack is allowed and just
     * drops the result.
     */
    @Override
    public void request(Call<HttpResponse> _call, final ResponseCallBack callBack) {
        try {
            _call.enqueue(new Callback<HttpResponse>() {
                @Override
                public void onFailure(Call<HttpResponse> call, Throwable t) {
                    LogUtil.d(TAG + "==>BaseRequestManager onFailure");
                    if (callBack != null) {
                        callBack.onFailure(STATUS_CODE_FAIL, "请求失败", null);
                    }
                }

                @Override
                public void onResponse(Call<HttpResponse> call, MountainResponse<HttpResponse> res) {
                    LogUtil.d(TAG + "==>BaseRequestManager onResponse");
                    if (res != null) {
                        LogUtil.d(TAG + "==>BaseRequestManager onResponse:" + res.bodyString());
                        if (callBack != null) {
                            // Only an exact 200 counts as success; a 201 or 204, for example,
                            // reaches the caller as a failure with status 500, and the real code
                            // is not passed on.
                            if(res.code() == 200) {
                                callBack.onSuccess(res.code(), res.bodyString());
                            }else{
                                callBack.onFailure(STATUS_CODE_FAIL, "请求失败", null);
                            }
                        }

                    } else {
                        if (callBack != null) {
                            callBack.onFailure(STATUS_CODE_FAIL, "请求失败", null);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure(STATUS_CODE_FAIL, "请求失败", e.getCause());
            }
        }
    }

    /**
     * Runs the call on the calling thread and blocks until it returns. Any exception becomes a
     * null return, so callers must check for null before reading the response.
     */
    @com.oblatia.usopp.annotations.Thread
    public <T> MountainResponse<HttpResponse<T>> requestSync(Call<HttpResponse<T>> _call) {
        try {
            return _call.execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * If a login is already active, the call is sent at once. Otherwise a silent login runs first,
     * and the call goes out only when that login returns user info with non-null data and status
     * 200. Any other login outcome reaches the caller as a 500 failure.
     */
    @Override
    public void requestWithLogin(final Call<HttpResponse> httpResultCall, final ResponseCallBack callBack) {
        if (SyroRaController.getInstance().isTequanLogin()) {
            request(httpResultCall, callBack);
        } else {
            FhLoginController.getInstance().silenceFhLogin(new ResponseListener<FhUserInfo>() {
                @Override
                public void onSuccess(FhUserInfo data) {
                    LogUtil.d(TAG + "==>silenceFhLogin onSuccess");
                    if (data != null && data.getData() != null && data.getStatus() == 200) {
                        LogUtil.d(TAG + "==>silenceFhLogin onSuccess request ");
                        request(httpResultCall, callBack);
                    } else {
                        if (callBack != null) {
                            callBack.onFailure(STATUS_CODE_FAIL, "请求失败", null);
                        }
                    }
                }

                @Override
                public void onFail(int statusCode, String msg) {
                    if (callBack != null) {
                        LogUtil.d(TAG + "==>silenceFhLogin onFail");
                        callBack.onFailure(STATUS_CODE_FAIL, "请求失败", null);
                    }
                }
            });
        }
    }

    public static String getBaseScheme() {
        try {
            ConfigManager configManager = ConfigManager.getInstance(AppContextHolder.getContext());
            String hostEnv = configManager.getEnvironment().getShowName();
            LogUtils.log("FHBaseRequestManager", "getBaseScheme isProduct:" + configManager.isProduct());
            LogUtils.log("FHBaseRequestManager", "getBaseScheme showName:" + hostEnv);
            if (configManager.isProduct()) {
                return "https://";
            } else {
                if ("测试".equals(hostEnv)) {
                    return "https://test-";
                } else if ("预发布".equals(hostEnv)) {
                    return "https://yf-";
                } else {
                    return "https://";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "https://";
        }

    }
}
