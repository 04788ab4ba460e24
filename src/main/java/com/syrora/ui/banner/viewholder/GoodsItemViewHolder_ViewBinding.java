/*
 * Finds the five views of a goods cell inside a given root view and assigns them to the view
 * holder's public fields. unbind clears those fields again and can run only once.
 */
package com.syrora.ui.banner.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;
import com.library.view.RoundCornerImageView;

public class GoodsItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, which makes it the already-cleared marker.
   */
  private GoodsItemViewHolder target;

  @UiThread
  public GoodsItemViewHolder_ViewBinding(GoodsItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has a different type, so a
    // layout mismatch shows up when the cell is bound.
    target.ivXrzxGoodsPic = Utils.findRequiredViewAsType(source, R.id.ivXrzxGoodsPic, "field 'ivXrzxGoodsPic'", RoundCornerImageView.class);
    target.tvXrzxGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tvXrzxGoodsTitle, "field 'tvXrzxGoodsTitle'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginalPrice, "field 'tvOriginalPrice'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tvNowPrice, "field 'tvNowPrice'", TextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tvSymbol, "field 'tvSymbol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsItemViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivXrzxGoodsPic = null;
    target.tvXrzxGoodsTitle = null;
    target.tvOriginalPrice = null;
    target.tvNowPrice = null;
    target.tvSymbol = null;
  }
}
