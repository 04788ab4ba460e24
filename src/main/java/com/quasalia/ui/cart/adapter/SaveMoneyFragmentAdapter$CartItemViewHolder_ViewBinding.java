/*
 * Binds the cart item row's views to CartItemViewHolder fields when ButterKnife.bind runs in the
 * holder's constructor, and releases them on unbind. Every lookup is required, so the cart_item
 * layout must contain each id with a matching view class or creating the holder throws. The
 * adapter later toggles these views in resetCartItemViews and its apply methods. It also casts
 * tvRmbLabel's layout params to RelativeLayout.LayoutParams, so that view has to sit in a
 * RelativeLayout. unbind clears target before the fields, so a second call throws.
 */
package com.quasalia.ui.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class SaveMoneyFragmentAdapter$CartItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private SaveMoneyFragmentAdapter.CartItemViewHolder target;

    @UiThread
    public SaveMoneyFragmentAdapter$CartItemViewHolder_ViewBinding(SaveMoneyFragmentAdapter.CartItemViewHolder target, View source) {
        this.target = target;

        // The quoted field description appears in the exception message when a lookup fails, which
        // names the field that could not be bound.
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPriceSymbol = Utils.findRequiredViewAsType(source, R.id.tv_price_symbol, "field 'tvPriceSymbol'", TextView.class);
        target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
        target.llNowPrice = Utils.findRequiredViewAsType(source, R.id.ll_now_price, "field 'llNowPrice'", LinearLayout.class);
        target.tvDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tv_discount_label, "field 'tvDiscountLabel'", TextView.class);
        target.tvNewUserReturn = Utils.findRequiredViewAsType(source, R.id.tv_new_user_return, "field 'tvNewUserReturn'", TextView.class);
        target.tvVipReturn = Utils.findRequiredViewAsType(source, R.id.tv_vip_return, "field 'tvVipReturn'", TextView.class);
        target.tvNoDiscount = Utils.findRequiredViewAsType(source, R.id.tv_no_discount, "field 'tvNoDiscount'", TextView.class);
        target.llLabels = Utils.findRequiredViewAsType(source, R.id.ll_labels, "field 'llLabels'", LinearLayout.class);
        target.tvNowPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_now_price_label, "field 'tvNowPriceLabel'", TextView.class);
        target.tvRmbLabel = Utils.findRequiredViewAsType(source, R.id.tv_rmb_label, "field 'tvRmbLabel'", TextView.class);
        target.tvLastPrice = Utils.findRequiredViewAsType(source, R.id.tv_last_price, "field 'tvLastPrice'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before nulling the field, so the view references can still be
        // cleared below.
        SaveMoneyFragmentAdapter.CartItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPic = null;
        target.tvTitle = null;
        target.tvPriceSymbol = null;
        target.tvNowPrice = null;
        target.llNowPrice = null;
        target.tvDiscountLabel = null;
        target.tvNewUserReturn = null;
        target.tvVipReturn = null;
        target.tvNoDiscount = null;
        target.llLabels = null;
        target.tvNowPriceLabel = null;
        target.tvRmbLabel = null;
        target.tvLastPrice = null;
        target.rlContent = null;
        target.tvReduce = null;
    }
}
