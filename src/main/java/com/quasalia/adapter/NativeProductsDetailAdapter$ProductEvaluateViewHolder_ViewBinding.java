/*
 * Fills the six view fields of the adapter's evaluation-row holder from the row's view tree, and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor reaches this
 * constructor, so the fields are set before that constructor goes on. unbind may run only once
 * after that, because it nulls target and a second call throws.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class NativeProductsDetailAdapter$ProductEvaluateViewHolder_ViewBinding implements Unbinder {
  private NativeProductsDetailAdapter.ProductEvaluateViewHolder target;

  @UiThread
  public NativeProductsDetailAdapter$ProductEvaluateViewHolder_ViewBinding(
      NativeProductsDetailAdapter.ProductEvaluateViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in source or the view has a different
    // type. The quoted field name is used only in that error message. Note that tvEvaluateInfo
    // comes from the product_evaluate_info id and rootView from product_evaluate_layout.
    target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
    target.lineAllEvaluate = Utils.findRequiredViewAsType(source, R.id.line_all_evaluate, "field 'lineAllEvaluate'", LinearLayout.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvEvaluateInfo = Utils.findRequiredViewAsType(source, R.id.product_evaluate_info, "field 'tvEvaluateInfo'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.product_evaluate_layout, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeProductsDetailAdapter.ProductEvaluateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEvaluateNum = null;
    target.lineAllEvaluate = null;
    target.imgAvatar = null;
    target.tvNick = null;
    target.tvEvaluateInfo = null;
    target.rootView = null;
  }
}
