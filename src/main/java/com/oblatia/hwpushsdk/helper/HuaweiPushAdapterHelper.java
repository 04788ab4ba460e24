/*
 * Holds the single Huawei adapter, the push type value and, through the base class, the SDK
 * callback that the client manager and receiver read. initAdapter must run before getPushAdapter
 * returns anything other than null.
 */
package com.oblatia.hwpushsdk.helper;

import com.oblatia.hwpushsdk.adapter.HuaweiPushAdapter;
import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.controller.BasePushAdapterHelper;

public class HuaweiPushAdapterHelper extends BasePushAdapterHelper {

    private HuaweiPushAdapter pushAdapter;

    private static class HelperHolder {
        static HuaweiPushAdapterHelper instance = new HuaweiPushAdapterHelper();
    }

    public static HuaweiPushAdapterHelper getInstance() {
        return HelperHolder.instance;
    }

    @Override
    public PushAdapter getPushAdapter() {
        return pushAdapter;
    }

    @Override
    public synchronized void initAdapter() {
        if (pushAdapter == null) {
            pushAdapter = new HuaweiPushAdapter();
        }
    }

    private HuaweiPushAdapterHelper() {
    }

    @Override
    public int getPushChangeType() {
        return 7;
    }
}
