/*
 * Connects the generic PushSDK to Oppo push. init stores the caller's callback on OppoPushHelper,
 * then asks OppoPushManager to register with the app key and secret from PushSDK's init params.
 */
package com.oblatia.oppopushsdk.adapter;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.oppopushsdk.helper.OppoPushHelper;
import com.oblatia.oppopushsdk.manager.OppoPushManager;
import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.PushSDK;
import com.oblatia.pushsdk.PushSDKInitParams;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.sdk.core.StringUtils;

public class OppoPushAdapter implements PushAdapter {

    private Context context;

    public OppoPushAdapter(){
        context = AppContextHolder.getContext();
    }

    @Override
    public void registerUser(long uid, boolean isSetAlias) {
    }

    @Override
    public void init(PushSdkCallback pushSdkCallback) {
        // Stored first because OppoPushManager reads the callback from the helper when a
        // registration result arrives.
        OppoPushHelper.getInstance().setPushSdkCallback(pushSdkCallback);
        PushSDKInitParams pushSDKInitParams = PushSDK.getInstance().getPushSDKInitParams();
        // Without params, or with an empty key or secret, nothing is registered and init invokes
        // no callback.
        if(pushSDKInitParams!=null&&StringUtils.isNotEmpty(pushSDKInitParams.getOppoAppKey())&&StringUtils.isNotEmpty(pushSDKInitParams.getOppoAppSecret())){
            OppoPushManager.getInstance().register(context, pushSDKInitParams.getOppoAppKey(),pushSDKInitParams.getOppoAppSecret());
        }
    }

    @Override
    public void unRegister() {
    }

}
