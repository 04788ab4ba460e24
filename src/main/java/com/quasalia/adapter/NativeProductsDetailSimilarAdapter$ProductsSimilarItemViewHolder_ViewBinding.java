/*
 * Connects the four views of a similar-product item holder to its fields, and later clears them.
 * The constructor looks each id up under the given root view and stores the result in the holder.
 * unbind() nulls its own reference first, so a second call throws instead of clearing twice.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class NativeProductsDetailSimilarAdapter$ProductsSimilarItemViewHolder_ViewBinding implements Unbinder {
  private NativeProductsDetailSimilarAdapter.ProductsSimilarItemViewHolder target;

  @UiThread
  public NativeProductsDetailSimilarAdapter$ProductsSimilarItemViewHolder_ViewBinding(
      NativeProductsDetailSimilarAdapter.ProductsSimilarItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the requested class, and the
    // quoted field name is used in that error message.
    target.ivSimilar = Utils.findRequiredViewAsType(source, R.id.iv_similar, "field 'ivSimilar'", ImageView.class);
    target.tvSimilarTitle = Utils.findRequiredViewAsType(source, R.id.tv_similar_title, "field 'tvSimilarTitle'", TextView.class);
    target.tvRmbSymbol = Utils.findRequiredViewAsType(source, R.id.tv_rmb_symbol, "field 'tvRmbSymbol'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeProductsDetailSimilarAdapter.ProductsSimilarItemViewHolder target = this.target;
    // The target reference is the guard against a second unbind; once it is null, every later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSimilar = null;
    target.tvSimilarTitle = null;
    target.tvRmbSymbol = null;
    target.tvPrice = null;
  }
}
