/*
 * Connects a FilterSecondLabelAdapter.LabelViewHolder to its row view. The constructor looks up
 * the label text, selected icon and container in the source view and assigns them to the holder's
 * fields, and unbind later sets those fields back to null and drops the holder reference.
 */
package com.quasalia.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FilterSecondLabelAdapter$LabelViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and cleared in unbind, so a null value means the bindings are already
     * released.
     */
    private FilterSecondLabelAdapter.LabelViewHolder target;

    @UiThread
    public FilterSecondLabelAdapter$LabelViewHolder_ViewBinding(FilterSecondLabelAdapter.LabelViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType fails when the id is missing or the view
        // has another type, and the quoted field name appears in the error.
        target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tvLabelName, "field 'tvLabelName'", TextView.class);
        target.ivSelectedIcon = Utils.findRequiredViewAsType(source, R.id.ivSelectedIcon, "field 'ivSelectedIcon'", ImageView.class);
        target.rlLable = Utils.findRequiredViewAsType(source, R.id.rlLable, "field 'rlLable'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        // If the hook on changeQuickRedirect reports this call as supported, unbind returns at
        // once and the holder's fields stay set.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4002, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        FilterSecondLabelAdapter.LabelViewHolder target = this.target;
        // A second unbind throws instead of passing silently, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabelName = null;
        target.ivSelectedIcon = null;
        target.rlLable = null;
    }
}
