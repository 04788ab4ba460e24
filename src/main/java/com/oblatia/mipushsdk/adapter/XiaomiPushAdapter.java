package com.oblatia.mipushsdk.adapter;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.mipushsdk.config.PushSdkConfig;
import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.PushSDK;
import com.oblatia.pushsdk.PushSDKInitParams;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.sdk.core.StringUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

/** The Xiaomi channel: registers with the app id and key of the init params; XiaomiReceiver reports the result. */
public class XiaomiPushAdapter implements PushAdapter {
    private final Context context = AppContextHolder.getContext();

    @Override
    public void init(PushSdkCallback callback) {
        PushSdkConfig.getInstance().setPushSdkCallback(callback);
        PushSDKInitParams params = PushSDK.getInstance().getPushSDKInitParams();
        if (params != null && StringUtils.isNotEmpty(params.getXiaomiAppId()) && StringUtils.isNotEmpty(params.getXiaomiAppKey())) {
            MiPushClient.registerPush(context, params.getXiaomiAppId(), params.getXiaomiAppKey());
        }
    }

    @Override
    public void registerUser(long loginUserId, boolean b) {
    }

    @Override
    public void unRegister() {
    }
}
