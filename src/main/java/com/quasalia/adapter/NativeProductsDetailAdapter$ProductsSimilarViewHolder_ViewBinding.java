/*
 * Binds the title text and the two containers of the similar-products row, and releases them again
 * on unbind. The adapter sizes llSimilar and fills llSimilarRollPager with pager pages.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class NativeProductsDetailAdapter$ProductsSimilarViewHolder_ViewBinding implements Unbinder {
  private NativeProductsDetailAdapter.ProductsSimilarViewHolder target;

  @UiThread
  public NativeProductsDetailAdapter$ProductsSimilarViewHolder_ViewBinding(
      NativeProductsDetailAdapter.ProductsSimilarViewHolder target, View source) {
    this.target = target;

    // This uses the same tv_pic_title id as the picture-title holder. Each lookup searches only
    // its own row's view tree, so the shared id does not clash.
    target.tvPicTitle = Utils.findRequiredViewAsType(source, R.id.tv_pic_title, "field 'tvPicTitle'", TextView.class);
    target.llSimilarRollPager = Utils.findRequiredViewAsType(source, R.id.ll_similar_rollPager, "field 'llSimilarRollPager'", LinearLayout.class);
    target.llSimilar = Utils.findRequiredViewAsType(source, R.id.ll_similar, "field 'llSimilar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeProductsDetailAdapter.ProductsSimilarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPicTitle = null;
    target.llSimilarRollPager = null;
    target.llSimilar = null;
  }
}
