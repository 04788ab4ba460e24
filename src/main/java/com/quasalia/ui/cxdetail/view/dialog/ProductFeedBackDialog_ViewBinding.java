/*
 * Wires the view fields of a ProductFeedBackDialog to views in its layout and clears them again.
 * Construction looks up each id under a source view and stores the cast result on the dialog.
 * unbind nulls those same fields and can succeed only once per binding.
 */
package com.quasalia.ui.cxdetail.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class ProductFeedBackDialog_ViewBinding implements Unbinder {
  private ProductFeedBackDialog target;

  @UiThread
  public ProductFeedBackDialog_ViewBinding(ProductFeedBackDialog target) {
    // With no source given, lookups search the dialog window's decor view, so the dialog's content
    // must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductFeedBackDialog_ViewBinding(ProductFeedBackDialog target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.tvPriceIncreaseOrLootAll = Utils.findRequiredViewAsType(source, R.id.tvPriceIncreaseOrLootAll, "field 'tvPriceIncreaseOrLootAll'", TextView.class);
    target.tvSellOutOrOutOfDate = Utils.findRequiredViewAsType(source, R.id.tvSellOutOrOutOfDate, "field 'tvSellOutOrOutOfDate'", TextView.class);
    target.tvInfoError = Utils.findRequiredViewAsType(source, R.id.tvInfoError, "field 'tvInfoError'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFeedBackDialog target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tvPriceIncreaseOrLootAll = null;
    target.tvSellOutOrOutOfDate = null;
    target.tvInfoError = null;
    target.tvCancel = null;
  }
}
