/*
 * Binds the label row's text view, selection icon and container to the holder's fields by view id,
 * and clears those fields again on unbind.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class FilterSecondLabelAdapter$LabelViewHolder_ViewBinding implements Unbinder {

    private FilterSecondLabelAdapter.LabelViewHolder target;

    @UiThread
    public FilterSecondLabelAdapter$LabelViewHolder_ViewBinding(FilterSecondLabelAdapter.LabelViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the inflated row or the view has a
        // different type; the quoted field name goes into that error message.
        target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tvLabelName, "field 'tvLabelName'", TextView.class);
        target.ivSelectedIcon = Utils.findRequiredViewAsType(source, R.id.ivSelectedIcon, "field 'ivSelectedIcon'", ImageView.class);
        target.rlLable = Utils.findRequiredViewAsType(source, R.id.rlLable, "field 'rlLable'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterSecondLabelAdapter.LabelViewHolder target = this.target;
        // The target is nulled before its fields are cleared, so a second unbind call throws here
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabelName = null;
        target.ivSelectedIcon = null;
        target.rlLable = null;
    }
}
