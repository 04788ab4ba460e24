/*
 * Looks up and later releases the fourteen views of the description row: banner containers, title,
 * price texts, sales text, separator and the three label texts. The constructor runs through
 * ButterKnife.bind inside the holder's constructor. That constructor then sizes the banner views,
 * so every lookup here must succeed first. unbind undoes the lookups and must not be called twice.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class NativeProductsDetailAdapter$ProductsDescribeViewHolder_ViewBinding implements Unbinder {
  private NativeProductsDetailAdapter.ProductsDescribeViewHolder target;

  @UiThread
  public NativeProductsDetailAdapter$ProductsDescribeViewHolder_ViewBinding(
      NativeProductsDetailAdapter.ProductsDescribeViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the row layout lacks that id
    // or holds a view of another type. The row cannot be half-bound: it either gets all fourteen
    // fields or the holder is never created.
    target.flNavProductRollContainer = Utils.findRequiredViewAsType(source, R.id.flNavProductRollContainer, "field 'flNavProductRollContainer'", FrameLayout.class);
    target.llRollPager = Utils.findRequiredViewAsType(source, R.id.ll_rollPager, "field 'llRollPager'", LinearLayout.class);
    target.linVideOrPic = Utils.findRequiredViewAsType(source, R.id.linVideOrPic, "field 'linVideOrPic'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNowPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_now_price_label, "field 'tvNowPriceLabel'", TextView.class);
    target.tvRmbLabel = Utils.findRequiredViewAsType(source, R.id.tv_rmb_label, "field 'tvRmbLabel'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    // The field name and the id differ here: imgSeparator is resolved from product_separator_view.
    target.imgSeparator = Utils.findRequiredViewAsType(source, R.id.product_separator_view, "field 'imgSeparator'", ImageView.class);
    target.llLables = Utils.findRequiredViewAsType(source, R.id.ll_lables, "field 'llLables'", LinearLayout.class);
    target.tvQuanLable = Utils.findRequiredViewAsType(source, R.id.tv_quan_lable, "field 'tvQuanLable'", TextView.class);
    target.tvSubsidyLable = Utils.findRequiredViewAsType(source, R.id.tv_subsidy_lable, "field 'tvSubsidyLable'", TextView.class);
    target.tvPaymentLable = Utils.findRequiredViewAsType(source, R.id.tv_payment_lable, "field 'tvPaymentLable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeProductsDetailAdapter.ProductsDescribeViewHolder target = this.target;
    // The target is copied to a local and the field is nulled before the views are released. This
    // makes a repeated unbind fail at once with "Bindings already cleared." instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the holder no longer references the row's views after unbind.
    target.flNavProductRollContainer = null;
    target.llRollPager = null;
    target.linVideOrPic = null;
    target.tvTitle = null;
    target.tvNowPriceLabel = null;
    target.tvRmbLabel = null;
    target.tvNowPrice = null;
    target.tvSales = null;
    target.tvOldPrice = null;
    target.imgSeparator = null;
    target.llLables = null;
    target.tvQuanLable = null;
    target.tvSubsidyLable = null;
    target.tvPaymentLable = null;
  }
}
