/*
 * Bridges the generic push SDK adapter contract to the Huawei client. On init, it hands the SDK
 * callback to the helper singleton and starts a connection through the client manager singleton;
 * registration and unregistration do nothing here.
 */
package com.oblatia.hwpushsdk.adapter;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.hwpushsdk.client.HuaweiClientManager;
import com.oblatia.hwpushsdk.helper.HuaweiPushAdapterHelper;
import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.callback.PushSdkCallback;

public class HuaweiPushAdapter implements PushAdapter {

    private Context context;

    HuaweiClientManager clientManager = HuaweiClientManager.getInstance();

    public HuaweiPushAdapter() {
        context = AppContextHolder.getContext();
    }

    @Override
    public void init(PushSdkCallback pushSdkCallback) {
        // The callback is stored before connecting so that connect, token and failure results
        // raised later by the client manager can find it through the helper.
        HuaweiPushAdapterHelper.getInstance().setPushSdkCallback(pushSdkCallback);
        clientManager.scheduleConnect();
    }

    @Override
    public void registerUser(long l, boolean b) {

    }

    @Override
    public void unRegister() {

    }


}
