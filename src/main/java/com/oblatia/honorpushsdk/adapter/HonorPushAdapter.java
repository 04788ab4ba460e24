/*
 * Honor implementation of PushAdapter: init stores the SDK callback in HonorPushAdapterHelper and
 * starts an asynchronous token fetch, whose result goes to that callback. registerUser and
 * unRegister do nothing.
 */
package com.oblatia.honorpushsdk.adapter;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.sdk.core.LogUtils;

/**
 * 荣耀PushAdapter
 */
public class HonorPushAdapter implements PushAdapter {
    private static final String TAG = "HonorPushAdapter";
    private Context context;

    public HonorPushAdapter() {
        context = AppContextHolder.getContext();
    }

    @Override
    public void init(PushSdkCallback cb) {
        LogUtils.s(TAG, "init");
        // The callback must be stored before the fetch starts, because the background task reads
        // it when it delivers the token.
        HonorPushAdapterHelper.getInstance().setPushSdkCallback(cb);
        HonorPushAdapterHelper.getInstance().fetchPushToken();
    }

    @Override
    public void registerUser(long userId, boolean registerXinge) {
    }

    @Override
    public void unRegister() {

    }
}
