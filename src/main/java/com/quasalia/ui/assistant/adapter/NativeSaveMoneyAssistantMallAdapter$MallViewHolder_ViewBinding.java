/*
 * Connects a MallViewHolder's icon, name and rebate text fields to the views in one inflated mall
 * cell, and detaches them on unbind. Each lookup is by id with a type cast and throws if the view
 * is missing. unbind may run only once for each binding, and afterwards the holder reference and
 * its three fields are null.
 */
package com.quasalia.ui.assistant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeSaveMoneyAssistantMallAdapter$MallViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NativeSaveMoneyAssistantMallAdapter.MallViewHolder target;

    @UiThread
    public NativeSaveMoneyAssistantMallAdapter$MallViewHolder_ViewBinding(NativeSaveMoneyAssistantMallAdapter.MallViewHolder target, View source) {
        this.target = target;
        target.ivMallIcon = Utils.findRequiredViewAsType(source, R.id.ivMallIcon, "field 'ivMallIcon'", ImageView.class);
        target.tvMallName = Utils.findRequiredViewAsType(source, R.id.tvMallName, "field 'tvMallName'", TextView.class);
        target.tvReturnRate = Utils.findRequiredViewAsType(source, R.id.tvReturnRate, "field 'tvReturnRate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When a patch in changeQuickRedirect handles the call, it replaces both the clearing and
        // the double-unbind check below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NativeSaveMoneyAssistantMallAdapter.MallViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivMallIcon = null;
        target.tvMallName = null;
        target.tvReturnRate = null;
    }
}
