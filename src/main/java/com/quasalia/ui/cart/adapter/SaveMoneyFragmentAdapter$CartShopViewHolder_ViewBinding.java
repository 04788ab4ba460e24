/*
 * Binds the shop header row's views to CartShopViewHolder and releases them on unbind. The
 * adapter's bindShop uses ivDivider to hide the divider above the first shop, tvFromTb for the
 * source label and rlCartShop as the click target. A second unbind throws IllegalStateException
 * since target is already null.
 */
package com.quasalia.ui.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class SaveMoneyFragmentAdapter$CartShopViewHolder_ViewBinding implements Unbinder {
    private SaveMoneyFragmentAdapter.CartShopViewHolder target;

    @UiThread
    public SaveMoneyFragmentAdapter$CartShopViewHolder_ViewBinding(SaveMoneyFragmentAdapter.CartShopViewHolder target, View source) {
        this.target = target;

        target.ivMall = Utils.findRequiredViewAsType(source, R.id.iv_mall, "field 'ivMall'", ImageView.class);
        // iv_divider is also the id the top row binds as mIvDivider. Each lookup searches only
        // within its own inflated row, so the two do not clash.
        target.ivDivider = Utils.findRequiredViewAsType(source, R.id.iv_divider, "field 'ivDivider'", ImageView.class);
        target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tvShopTitle'", TextView.class);
        target.tvFromTb = Utils.findRequiredViewAsType(source, R.id.tv_from_tb, "field 'tvFromTb'", TextView.class);
        target.rlCartShop = Utils.findRequiredViewAsType(source, R.id.rl_cart_shop, "field 'rlCartShop'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveMoneyFragmentAdapter.CartShopViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMall = null;
        target.ivDivider = null;
        target.tvShopTitle = null;
        target.tvFromTb = null;
        target.rlCartShop = null;
    }
}
