/*
 * Gives the push SDK's content provider the Honor adapter listener, read from the
 * HonorPushAdapterHelper singleton on each call.
 */
package com.oblatia.honorpushsdk;

import com.oblatia.honorpushsdk.adapter.HonorPushAdapterHelper;
import com.oblatia.pushsdk.IPushAdapterListener;
import com.oblatia.pushsdk.PushSdkContentProvider;

public class HonorPushContentProvider extends PushSdkContentProvider {

    /**
     * 提供荣耀对应的pushAdapter监听
     */
    @Override
    public IPushAdapterListener getIPushAdapterListener() {
        return HonorPushAdapterHelper.getInstance().iPushAdapterListener;
    }

}
