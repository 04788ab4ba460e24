/*
 * Binds the image and the no-data text of a detail-picture row and releases them on unbind. The
 * adapter's bindPic switches between these two views, so both must be present in every picture row
 * layout.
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

public class NativeProductsDetailAdapter$ProductsPicViewHolder_ViewBinding implements Unbinder {
  private NativeProductsDetailAdapter.ProductsPicViewHolder target;

  @UiThread
  public NativeProductsDetailAdapter$ProductsPicViewHolder_ViewBinding(
      NativeProductsDetailAdapter.ProductsPicViewHolder target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvPicNoData = Utils.findRequiredViewAsType(source, R.id.tv_pic_no_data, "field 'tvPicNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeProductsDetailAdapter.ProductsPicViewHolder target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvPicNoData = null;
  }
}
