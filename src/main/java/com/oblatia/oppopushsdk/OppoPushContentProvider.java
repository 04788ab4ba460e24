/*
 * Supplies the shared PushSdkContentProvider base with the iPushAdapterListener held by the
 * OppoPushHelper singleton.
 */
package com.oblatia.oppopushsdk;

import com.oblatia.oppopushsdk.helper.OppoPushHelper;
import com.oblatia.pushsdk.IPushAdapterListener;
import com.oblatia.pushsdk.PushSdkContentProvider;

public class OppoPushContentProvider extends PushSdkContentProvider {

    @Override
    public IPushAdapterListener getIPushAdapterListener() {
        return OppoPushHelper.getInstance().iPushAdapterListener;
    }

}
