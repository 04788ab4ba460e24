/*
 * A lazily created singleton that owns the Honor PushAdapter and reports the Honor channel type,
 * 11. fetchPushToken runs a background task that asks the Honor SDK for the current token. If the
 * token is non-empty and a callback is set, the task reports it through onRegSuccess. The callback
 * is held by the base helper, so it must be set before the fetch runs.
 */
package com.oblatia.honorpushsdk.adapter;

import android.text.TextUtils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.pushsdk.controller.BasePushAdapterHelper;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;

/**
 * 荣耀PushAdapterHelper
 */
public class HonorPushAdapterHelper extends BasePushAdapterHelper {

    private static final String TAG = "HonorPushAdapterHelper";
    private HonorPushAdapter adapter;

    public static HonorPushAdapterHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The instance is built when getInstance first loads this holder class, so JVM class
     * initialisation ensures only one is created.
     */
    private static class InstanceHolder {
        static HonorPushAdapterHelper instance = new HonorPushAdapterHelper();
    }

    private HonorPushAdapterHelper() {

    }

    /**
     * 获取推送渠道标识
     *
     * @return 荣耀渠道标识
     */
    @Override
    public int getPushChangeType() {
        // HonorPushService.notifyPushArrived also writes 11 directly into pushChange, so both
        // places must change together.
        return 11;
    }

    /**
     * 主动获取Token
     */
    public void fetchPushToken() {
        TaskManager.getInstance().submitRunnable("opt", new Runnable() {
            @Override
            public void run() {
                // Any exception from the SDK call is only logged, so on failure the callback
                // receives nothing.
                try {
                    String token = com.hihonor.push.sdk.b.d(AppContextHolder.getContext()).e();
                    LogUtils.s(TAG, "get pushToken " + token);
                    if (!TextUtils.isEmpty(token)) {
                        PushSdkCallback pushSdkCallback = HonorPushAdapterHelper.getInstance().getPushSdkCallback();
                        // With no callback set, the fetched token is logged but not reported.
                        if (pushSdkCallback != null)
                            pushSdkCallback.onRegSuccess(token, HonorPushAdapterHelper.getInstance().getPushChangeType());
                    }
                } catch (Exception e) {
                    LogUtils.s(TAG, "get pushToken failed, " + e);
                }
            }
        });
    }

    @Override
    public PushAdapter getPushAdapter() {
        // Returns null until initAdapter has run.
        return adapter;
    }

    /**
     * 初始化Adapter
     */
    @Override
    public synchronized void initAdapter() {
        if (adapter == null) {
            adapter = new HonorPushAdapter();
        }
    }
}
