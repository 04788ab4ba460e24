package com.oblatia.mipushsdk.config;

import com.oblatia.mipushsdk.adapter.XiaomiPushAdapter;
import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.PushClientType;
import com.oblatia.pushsdk.controller.BasePushAdapterHelper;

/** The helper of the Xiaomi channel: its adapter, its callback and its type. */
public class PushSdkConfig extends BasePushAdapterHelper {
    private static final PushSdkConfig INSTANCE = new PushSdkConfig();
    private PushAdapter pushAdapter;

    public static PushSdkConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void initAdapter() {
        if (pushAdapter == null) pushAdapter = new XiaomiPushAdapter();
    }

    @Override
    public PushAdapter getPushAdapter() {
        return pushAdapter;
    }

    @Override
    public int getPushChangeType() {
        return PushClientType.PUSH_TYPE_XIAOMI;
    }
}
