/*
 * Binds the top row's views to CartUnauthorizedViewHolder and releases them on unbind.
 * bindUnauthorized uses rlUnauthorized and mIvDivider to switch between the prompt and the
 * divider, rlCart for the row height, and btnCart for the AuthorizeClickListener. All lookups are
 * required, so a missing id or wrong view class throws while the holder is created.
 */
package com.quasalia.ui.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class SaveMoneyFragmentAdapter$CartUnauthorizedViewHolder_ViewBinding implements Unbinder {
    private SaveMoneyFragmentAdapter.CartUnauthorizedViewHolder target;

    @UiThread
    public SaveMoneyFragmentAdapter$CartUnauthorizedViewHolder_ViewBinding(SaveMoneyFragmentAdapter.CartUnauthorizedViewHolder target, View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvUnauthorized = Utils.findRequiredViewAsType(source, R.id.tv_unauthorized, "field 'tvUnauthorized'", TextView.class);
        target.btnCart = Utils.findRequiredViewAsType(source, R.id.btn_cart, "field 'btnCart'", Button.class);
        target.rlUnauthorized = Utils.findRequiredViewAsType(source, R.id.rl_unauthorized, "field 'rlUnauthorized'", RelativeLayout.class);
        target.rlCart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rlCart'", RelativeLayout.class);
        // mIvDivider becomes visible only when the user is fully logged in and the cart has shops.
        target.mIvDivider = Utils.findRequiredViewAsType(source, R.id.iv_divider, "field 'mIvDivider'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A repeated unbind finds target null and throws.
        SaveMoneyFragmentAdapter.CartUnauthorizedViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvUnauthorized = null;
        target.btnCart = null;
        target.rlUnauthorized = null;
        target.rlCart = null;
        target.mIvDivider = null;
    }
}
