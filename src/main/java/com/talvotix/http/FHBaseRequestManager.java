/*
 * Singleton that builds API services against the shared base URL and sends account, login,
 * statistics and privacy-policy requests through the base class. It turns raw response bodies into
 * typed listener results. Each method creates its service on each call and reads
 * API_BASE_URL_SEE_YOU at that moment, so it picks up any URL the base constructor put in place.
 * The binding queries go through requestWithLogin. The login, sync, statistics and privacy calls
 * use plain request. A successful privacy-policy fetch is cached and then announced on EventBus.
 */
package com.talvotix.http;

import com.talvotix.callback.ResponseCallBack;
import com.talvotix.controller.SyroRaController;
import com.talvotix.db.PrivacyDTOController;
import com.talvotix.entity.CommonResultEntity;
import com.talvotix.entity.PrivacyPolicyInfo;
import com.talvotix.entity.RequestUserInfo;
import com.talvotix.entity.TaeBindSpecialIdInfo;
import com.talvotix.entity.UserBindingInfo;
import com.talvotix.http.api.AccountAPI;
import com.talvotix.http.api.LoginAPI;
import com.talvotix.http.api.PrivacyApi;
import com.talvotix.http.api.StaticsAPI;
import com.talvotix.utils.eventbus.FhBaseEvent;
import com.library.util.LogUtil;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class FHBaseRequestManager extends BaseRequestManager {
    private static final int PAGE_SIZE = 20;
    /**
     * volatile makes sure a thread outside the lock sees a fully built instance during
     * double-checked locking.
     */
    private static volatile FHBaseRequestManager mInstance;
    String TAG = "FHRequestManager";

    private FHBaseRequestManager() {

    }

    /**
     * The first call runs the base constructor, and that constructor may replace the shared base
     * URL before any request is built.
     */
    public static FHBaseRequestManager getInstance() {
        if (mInstance == null) {
            synchronized (FHBaseRequestManager.class) {
                if (mInstance == null) {
                    mInstance = new FHBaseRequestManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Requires a login. Reports true only when the parsed body's data carries code 1. An
     * unparseable body, missing data or a status other than 200 still arrive through
     * onSuccess(false), not onFail. Login or transport failures reach onFail with the base class's
     * 500.
     */
    public void getTaeBindingStatus(final ResponseListener<Boolean> listener) {
        AccountAPI httpAddressApi = HttpManager.create(BaseRequestManager.API_BASE_URL_SEE_YOU)
                .getService(AccountAPI.class);
        Call<HttpResponse> call = httpAddressApi.getTaeRedirectBinding();
        requestWithLogin(call, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtil.d(TAG + "==>getAccountInfo onSuccess");
                // The base request calls onSuccess only with 200, so the else branch matters only
                // if the callback is invoked some other way.
                if (statusCode == 200) {
                    TaeBindSpecialIdInfo taeBindSpecialIdInfo = parseJson(content, TaeBindSpecialIdInfo.class);
                    if (taeBindSpecialIdInfo == null) {
                        if (listener != null) {
                            listener.onSuccess(false);
                        }
                        return;
                    }
                    CommonResultEntity resultEntity = taeBindSpecialIdInfo.getData();
                    if (resultEntity == null) {
                        if (listener != null) {
                            listener.onSuccess(false);
                        }
                        return;
                    }
                    if (listener != null) {
                        // For example, a data code of 1 gives true, and a code of 0 or 2 gives
                        // false.
                        listener.onSuccess(resultEntity.getCode() == 1);
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(false);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String res, Throwable e) {
                LogUtil.d(TAG + "==>getAccountInfo onFailure");
                if (listener != null) {
                    listener.onFail(statusCode, res);
                }
            }
        });

    }

    /**
     * Sends the request with no login check, posting the body from getRequestUserInfo. The
     * caller's raw callback receives the status and body unchanged.
     */
    public void requestFhLogin(ResponseCallBack callBack) {
        LoginAPI httpAddressApi = HttpManager.create(BaseRequestManager.API_BASE_URL_SEE_YOU)
                .getService(LoginAPI.class);
        Call<HttpResponse> call = httpAddressApi.postFhLogin(getRequestUserInfo());
        request(call, callBack);
    }

    public void requestSyncUserClientInfo(ResponseCallBack callBack) {
        LoginAPI httpAddressApi = HttpManager.create(BaseRequestManager.API_BASE_URL_SEE_YOU)
                .getService(LoginAPI.class);
        Call<HttpResponse> call = httpAddressApi.getSyncUserClientInfo();
        request(call, callBack);
    }


    /**
     * Gathers the real user id, the relevance and registration types, and the profile fields into
     * one request body. If any getter throws, the fields after it stay unset: if getMobile throws,
     * the nickname, avatar, birthday, regType, virtualFlag and requestType are all skipped. The
     * partly filled object is still returned.
     */
    public RequestUserInfo getRequestUserInfo() {
        FrameworkDocker frameworkDocker = FrameworkDocker.getInstance();
        SyroRaController mainController = SyroRaController.getInstance();
        RequestUserInfo requestUserInfo = new RequestUserInfo();
        try {
            requestUserInfo.setRelevanceUserId(String.valueOf(frameworkDocker.getRealUserId()));
            requestUserInfo.setRelevanceType(String.valueOf(SyroRaController.getInstance().getRelevanceType()));
            requestUserInfo.setMobile(mainController.getMobile());
            requestUserInfo.setNickName(mainController.getNickName());
            requestUserInfo.setHeadImg(mainController.getAvatar());
            requestUserInfo.setBirthday(frameworkDocker.getBabyBirthday());
            requestUserInfo.setRegType(String.valueOf(mainController.getRegType()));
            requestUserInfo.setVirtualFlag(0);
            requestUserInfo.setRequestType(2);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestUserInfo;
    }

    /**
     * Requires a login. A parsed body goes to onSuccess. A null parse or a status other than 200
     * gives onFail(500, "") with an empty message, and a null listener turns every result into a
     * no-op.
     */
    public void getUserBindingInfo(final ResponseListener<UserBindingInfo> listener) {
        AccountAPI httpAddressApi = HttpManager.create(BaseRequestManager.API_BASE_URL_SEE_YOU)
                .getService(AccountAPI.class);
        Call<HttpResponse> call = httpAddressApi.getUserBindingInfo();
        requestWithLogin(call, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtil.d(TAG + "==>getAccountInfo onSuccess");
                if (statusCode == 200) {
                    UserBindingInfo userBindingInfo = parseJson(content, UserBindingInfo.class);
                    if (userBindingInfo != null && listener != null) {
                        listener.onSuccess(userBindingInfo);
                        return;
                    }
                }
                if (listener != null) {
                    listener.onFail(STATUS_CODE_FAIL, "");
                }

            }

            @Override
            public void onFailure(int statusCode, String res, Throwable e) {
                LogUtil.d(TAG + "==>getAccountInfo onFailure");
                if (listener != null) {
                    listener.onFail(statusCode, res);
                }
            }
        });

    }

    /**
     * 用户动作通知
     *
     * @param action
     */
    public void channelActionNotify(final String action) {
        // Sends the action as the query parameter "action" with no login check, and both outcomes
        // are ignored, so the caller never learns whether it was delivered.
        StaticsAPI httpAddressApi = HttpManager.create(BaseRequestManager.API_BASE_URL_SEE_YOU)
                .getService(StaticsAPI.class);
        HashMap<String, Object> getParams = new HashMap<>();
        getParams.put("action", action);
        request(httpAddressApi.channelActionNotify(getParams), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String content) {
            }

            @Override
            public void onFailure(int statusCode, String res, Throwable e) {

            }
        });
    }

    /**
     * 获取隐私政策接口
     *
     * @param isFirstShow 是否是第一次启动展示
     */
    public void getPrivacyPolicyInfo(boolean isFirstShow) {
        // On a parsed 200 response, this caches the body with a local and a remote policy version
        // and then posts an event for listeners. Failures are only logged. The remote version is 0
        // when the body has no data.
        PrivacyApi privacyApi = HttpManager.create(BaseRequestManager.API_BASE_URL_SEE_YOU)
                .getService(PrivacyApi.class);
        Call<HttpResponse> call = privacyApi.getPrivacyPolicyInfo();
        request(call, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtil.d("PrivacyUpdate==>getPrivacyPolicyInfo===onSuccess");
                if (statusCode == 200) {
                    PrivacyPolicyInfo privacyPolicyInfo = parseJson(content, PrivacyPolicyInfo.class);
                    if (privacyPolicyInfo != null) {
                        int remoteVersion = 0;
                        if (privacyPolicyInfo.getData() != null) {
                            remoteVersion = privacyPolicyInfo.getData().getPolicyVersion();
                        }
                        // On first show, the local version is set to the remote one. Otherwise the
                        // stored local version is kept: a stored local version of 3 and a remote
                        // version of 5 cache (3, 5, content), and that gap is kept for later
                        // comparison.
                        PrivacyDTOController.setPrivacyPolicyCacheData(isFirstShow ? remoteVersion : PrivacyDTOController.getPrivacyPolicyLocalVersion(), remoteVersion, content);
                        //隐私政策缓存数据成功,发送通知
                        EventBus.getDefault().post(new FhBaseEvent(4352));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String res, Throwable e) {
                LogUtil.d("PrivacyUpdate==>getPrivacyPolicyInfo===onFailure");
            }
        });
    }
}
