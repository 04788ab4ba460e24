/*
 * Signs the user in through the Taobao login stub resolved by ProtocolInterpreter and reports the
 * session to an auth listener as a flat string map. authorize stores the listener and starts the
 * login. The success callback then reads the current user from the stub again, instead of using
 * the model it was handed, and converts it with buildUserInfoMap. fetchUserInfo builds the same
 * map from the stub's current user without starting a login. The stored listener is cleared when
 * the activity is destroyed, so login results that arrive later are dropped.
 */
package com.oblatia.framework.share.sdk.taobao;

import android.content.Context;

import com.oblatia.app.common.share.protocol.TaobaoLoginStub;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.QuavolixSSOHandler;
import com.oblatia.framework.share.sdk.QuavolixShareListener;
import com.oblatia.framework.share.sdk.PlatformConfig;
import com.oblatia.framework.share.sdk.QueuedWork;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class TaobaoAuthHandler extends QuavolixSSOHandler {
    private static final String TAG = "QuavolixTaobaoHandler";
    /**
     * Set by authorize and read by both login callbacks; it is null before authorize runs and
     * after onActivityDestroy.
     */
    private QuavolixAuthListener authListener;

    @Override
    public boolean share(ShareContent shareContent, QuavolixShareListener listener) {
        // This handler only signs in: sharing returns false and never calls the share listener.
        return false;
    }

    @Override
    public void initialize(Context context, PlatformConfig.Platform config) {
        super.initialize(context, config);
    }

    @Override
    public boolean isAuthSupported() {
        return true;
    }

    @Override
    public void authorize(QuavolixAuthListener listener) {
        // The listener must be stored before startLogin, because the callbacks read this field
        // rather than a captured parameter.
        authListener = listener;
        startLogin();
    }

    @Override
    public void fetchUserInfo(final QuavolixAuthListener listener) {
        super.fetchUserInfo(listener);
        // The map is built inside the posted task, so it reflects the session at the moment the
        // task runs.
        QueuedWork.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(SHARE_MEDIA.TAOBAO, 2,
                            buildUserInfoMap());
                }
            }
        });
    }

    /**
     * Returns an empty map when the stub has no current user; otherwise it holds all seven keys,
     * and a key's value is null wherever that session field is null.
     */
    private Map<String, String> buildUserInfoMap() {
        TaobaoSessionModel model = getSession();
        Map<String, String> map = new HashMap<>();
        LogUtils.log(TAG, "获取淘宝用户信息 session:" + model);
        if (model != null) {
            map.put("uid", model.userId);
            map.put("screen_name", model.nick);
            map.put("avatar", model.avatarUrl);
            map.put("open_id", model.openId);
            map.put("open_sid", model.openSid);
            map.put("access_token", model.accessToken);
            map.put("top_auth_code", model.topAuthCode);
        }
        // only the keys are logged, the values hold tokens
        LogUtils.log(TAG, "current user map:" + map.keySet());
        return map;
    }

    private void startLogin() {
        // A new stub is created for each login, and the callback keeps no reference to the
        // listener passed to authorize, only to the field.
        ProtocolInterpreter.getDefault().create(TaobaoLoginStub.class).login(
                AppContextHolder.getContext(),
                new TaobaoLoginCallback() {
                    @Override
                    public void onSuccess(int resultCode, TaobaoSessionModel model) {
                        LogUtils.log(TAG, "onSuccess code:" + resultCode + ",model:" + model);
                        if (authListener != null) {
                            // The map comes from getSession, not from the model argument, which is
                            // only logged here.
                            Map<String, String> map = buildUserInfoMap();
                            authListener.onComplete(
                                    SHARE_MEDIA.TAOBAO,
                                    0,
                                    map);
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String error) {
                        LogUtils.log(TAG, "onFailure code:" + resultCode + ",error:" + error);
                        if (authListener != null) {
                            // For example, resultCode 5 and error "timeout" give the resource text
                            // followed by "5,msg:timeout".
                            authListener.onError(SHARE_MEDIA.TAOBAO, 0,
                                    new Throwable(FrameworkApplication.getApplication().getString(R.string.share_QuavolixTaobaoHandler_string_1) + resultCode
                                            + ",msg:" + error));
                        }
                    }
                }
        );
    }

    private TaobaoSessionModel getSession() {
        return ProtocolInterpreter.getDefault().create(TaobaoLoginStub.class).getCurrentUser();
    }


    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        // Clearing the listener stops a late login result from reaching a listener whose activity
        // is gone.
        authListener = null;
    }

}
