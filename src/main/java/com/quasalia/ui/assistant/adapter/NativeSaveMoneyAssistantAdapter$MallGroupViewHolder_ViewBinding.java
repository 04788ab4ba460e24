/*
 * Connects a MallGroupViewHolder's letter label and nested mall list to the views in its inflated
 * row, and detaches them again on unbind. The constructor looks up each required view by id and
 * casts it to its type. unbind may run only once for each binding, and afterwards both holder
 * fields are null.
 */
package com.quasalia.ui.assistant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeSaveMoneyAssistantAdapter$MallGroupViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the holder being filled; unbind clears it to null, so a second unbind fails.
     */
    private NativeSaveMoneyAssistantAdapter.MallGroupViewHolder target;

    @UiThread
    public NativeSaveMoneyAssistantAdapter$MallGroupViewHolder_ViewBinding(NativeSaveMoneyAssistantAdapter.MallGroupViewHolder target, View source) {
        this.target = target;
        target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
        target.rvMallGroup = Utils.findRequiredViewAsType(source, R.id.rvMallGroup, "field 'rvMallGroup'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When a patch in changeQuickRedirect handles this call, the clearing below is skipped
        // entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NativeSaveMoneyAssistantAdapter.MallGroupViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvLetter = null;
        target.rvMallGroup = null;
    }
}
