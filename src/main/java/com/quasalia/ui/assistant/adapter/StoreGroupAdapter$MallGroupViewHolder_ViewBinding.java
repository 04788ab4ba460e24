/*
 * Attaches a StoreGroupAdapter.MallGroupViewHolder to the letter label and the nested list inside
 * one group item. The constructor finds both required views by id and stores them on the holder,
 * and unbind sets them back to null. A second unbind call throws, because the first call clears
 * the target reference.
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

public class StoreGroupAdapter$MallGroupViewHolder_ViewBinding implements Unbinder {
    private StoreGroupAdapter.MallGroupViewHolder target;

    @UiThread
    public StoreGroupAdapter$MallGroupViewHolder_ViewBinding(StoreGroupAdapter.MallGroupViewHolder target, View source) {
        this.target = target;

        target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
        target.rvMallGroup = Utils.findRequiredViewAsType(source, R.id.rvMallGroup, "field 'rvMallGroup'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreGroupAdapter.MallGroupViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared first, the null check above catches any repeated unbind.
        this.target = null;

        target.tvLetter = null;
        target.rvMallGroup = null;
    }
}
