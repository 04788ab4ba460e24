/*
 * Connects a StoreAdapter.StoreViewHolder to the views of one inflated store item. The constructor
 * looks up each required view by id under the given root and assigns it to the holder's fields,
 * and unbind later clears those fields along with its own reference. Unbinding works once only: a
 * second call finds the target already cleared and throws.
 */
package com.quasalia.ui.assistant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class StoreAdapter$StoreViewHolder_ViewBinding implements Unbinder {
    private StoreAdapter.StoreViewHolder target;

    @UiThread
    public StoreAdapter$StoreViewHolder_ViewBinding(StoreAdapter.StoreViewHolder target, View source) {
        this.target = target;

        // Each findRequiredView call throws when the id is absent from source, and the quoted
        // field name goes into that error message; the divider is kept as a plain View because no
        // widget type is needed.
        target.ivMallIcon = Utils.findRequiredViewAsType(source, R.id.ivMallIcon, "field 'ivMallIcon'", ImageView.class);
        target.tvMallName = Utils.findRequiredViewAsType(source, R.id.tvMallName, "field 'tvMallName'", TextView.class);
        target.tvMallDesc = Utils.findRequiredViewAsType(source, R.id.tvMallDesc, "field 'tvMallDesc'", TextView.class);
        target.llGoBuyBtn = Utils.findRequiredViewAsType(source, R.id.llGoBuyBtn, "field 'llGoBuyBtn'", LinearLayout.class);
        target.vMallDivide = Utils.findRequiredView(source, R.id.vMallDivide, "field 'vMallDivide'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreAdapter.StoreViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMallIcon = null;
        target.tvMallName = null;
        target.tvMallDesc = null;
        target.llGoBuyBtn = null;
        target.vMallDivide = null;
    }
}
