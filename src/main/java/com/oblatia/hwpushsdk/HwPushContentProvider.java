/*
 * Supplies the push SDK's content provider with the adapter listener held by the Huawei helper
 * singleton, so both share one listener.
 */
package com.oblatia.hwpushsdk;

import com.oblatia.hwpushsdk.helper.HuaweiPushAdapterHelper;
import com.oblatia.pushsdk.IPushAdapterListener;
import com.oblatia.pushsdk.PushSdkContentProvider;

public class HwPushContentProvider extends PushSdkContentProvider {

    @Override
    public IPushAdapterListener getIPushAdapterListener() {
        return HuaweiPushAdapterHelper.getInstance().iPushAdapterListener;
    }
}
