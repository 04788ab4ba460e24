/*
 * Binds the two views of the picture-section title row, its title text and its root
 * RelativeLayout, and releases them on unbind. The holder's constructor tags rootView right after
 * binding, so both lookups must succeed first.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class NativeProductsDetailAdapter$ProductsPicTitleViewHolder_ViewBinding implements Unbinder {
  private NativeProductsDetailAdapter.ProductsPicTitleViewHolder target;

  @UiThread
  public NativeProductsDetailAdapter$ProductsPicTitleViewHolder_ViewBinding(
      NativeProductsDetailAdapter.ProductsPicTitleViewHolder target, View source) {
    this.target = target;

    target.tvPicTitle = Utils.findRequiredViewAsType(source, R.id.tv_pic_title, "field 'tvPicTitle'", TextView.class);
    // rootView is resolved from the relate_pic_title id. The holder later reuses that same id as
    // the key for its view tag.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.relate_pic_title, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeProductsDetailAdapter.ProductsPicTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPicTitle = null;
    target.rootView = null;
  }
}
