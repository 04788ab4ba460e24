/*
 * Adds to SaleActivity a static builder for an intent that opens this screen; the builder does not
 * start the screen itself.
 */
package com.oblatia.ecomain.ui.sale;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SaleHomeActivity extends SaleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent getNotifyIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11422, new Class[]{Context.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, SaleHomeActivity.class);
        // NEW_TASK lets the returned intent be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
