/*
 * Activity base that forwards each activity result, after the inherited handling, to the
 * IEcoAliTaeStub implementation obtained from ProtocolInterpreter.getDefault().create, so
 * subclasses get this forwarding without code of their own.
 */
package com.oblatia.ecobase.ui;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.protocolshadow.IEcoAliTaeStub;
import com.oblatia.framework.summer.ProtocolInterpreter;

public abstract class EcoBaseTaeActivity extends EcoBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, 8817, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, intent);
            // super runs first; the stub then receives the request code, result code and intent
            // unchanged.
            ProtocolInterpreter.getDefault().create(IEcoAliTaeStub.class).onActivityResult(requestCode, resultCode, intent);
        }
    }
}
