/*
 * Fetches the encrypted unid in the background and only logs the outcome. As an IntentService, it
 * handles each started intent in turn on a worker thread and stops itself once the queue is empty.
 * The intent's contents are never read, so every start triggers the same fetch.
 */
package com.quasalia.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.quasalia.utils.ClickUtil;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.orhanobut.logger.Logger;

public class EncryptionUnidService extends IntentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EncryptionUnidService() {
        // The name is given to the IntentService worker thread.
        super("EncryptionUnidService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1613, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            // Success logs the unid and failure logs the message; neither result is stored or
            // passed on to any caller.
            ClickUtil.getEncryptedUnid(this, new EncryptyUnidCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String unid) {
                    if (!PatchProxy.proxy(new Object[]{unid}, this, changeQuickRedirect, false, 1614, new Class[]{String.class}, Void.TYPE).isSupported) {
                        Logger.d("Service onSuccess:" + unid);
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1615, new Class[]{String.class}, Void.TYPE).isSupported) {
                        Logger.d("Service Fail:" + msg);
                    }
                }
            });
        }
    }
}
