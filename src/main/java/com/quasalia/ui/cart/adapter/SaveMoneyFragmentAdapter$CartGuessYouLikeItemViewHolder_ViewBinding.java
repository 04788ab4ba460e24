/*
 * Fills the view fields of a guess-you-like item holder from its inflated layout and clears them
 * again on unbind. This constructor runs from ButterKnife.bind inside the holder's constructor, so
 * the fields are set before that constructor sizes ivPic. findRequiredViewAsType throws when an id
 * is absent or the view is not of the requested class. unbind drops the target before the fields,
 * so a second call throws IllegalStateException.
 */
package com.quasalia.ui.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.library.view.LineSpaceExtraTextView;
import com.library.view.RoundCornerImageView;

public class SaveMoneyFragmentAdapter$CartGuessYouLikeItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private SaveMoneyFragmentAdapter.CartGuessYouLikeItemViewHolder target;

    @UiThread
    public SaveMoneyFragmentAdapter$CartGuessYouLikeItemViewHolder_ViewBinding(SaveMoneyFragmentAdapter.CartGuessYouLikeItemViewHolder target, View source) {
        this.target = target;

        // ivPic and tvTitle are looked up as RoundCornerImageView and LineSpaceExtraTextView, so
        // the layout must use those classes or the type check fails.
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", RoundCornerImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", LineSpaceExtraTextView.class);
        target.tvDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tv_discount_label, "field 'tvDiscountLabel'", TextView.class);
        target.tvNewUserReturn = Utils.findRequiredViewAsType(source, R.id.tv_new_user_return, "field 'tvNewUserReturn'", TextView.class);
        target.tvVipReturn = Utils.findRequiredViewAsType(source, R.id.tv_vip_return, "field 'tvVipReturn'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.tvNowPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_now_price_label, "field 'tvNowPriceLabel'", TextView.class);
        target.tvLastPrice = Utils.findRequiredViewAsType(source, R.id.tv_last_price, "field 'tvLastPrice'", TextView.class);
        target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
        target.tvSalesLabel = Utils.findRequiredViewAsType(source, R.id.tv_sales_label, "field 'tvSalesLabel'", TextView.class);
        target.tvRmbLabel = Utils.findRequiredViewAsType(source, R.id.tv_rmb_label, "field 'tvRmbLabel'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    }

    /**
     * Nulls each field so the holder keeps no reference to the row's views once unbound.
     */
    @Override
    @CallSuper
    public void unbind() {
        SaveMoneyFragmentAdapter.CartGuessYouLikeItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPic = null;
        target.tvTitle = null;
        target.tvDiscountLabel = null;
        target.tvNewUserReturn = null;
        target.tvVipReturn = null;
        target.llPrice = null;
        target.tvNowPriceLabel = null;
        target.tvLastPrice = null;
        target.tvSales = null;
        target.tvSalesLabel = null;
        target.tvRmbLabel = null;
        target.tvOldPrice = null;
    }
}
