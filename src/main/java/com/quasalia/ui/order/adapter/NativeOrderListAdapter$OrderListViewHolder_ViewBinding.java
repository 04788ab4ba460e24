/*
 * Looks up each of the view holder's eleven view fields by id in the given item view and casts it
 * to the field's type, and `unbind` later sets them all back to null. The constructor runs once
 * per holder with the inflated row view. `unbind` works only once: it clears the stored target
 * first, so a second call fails the null check and throws `IllegalStateException`.
 */
package com.quasalia.ui.order.adapter;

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

public class NativeOrderListAdapter$OrderListViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by `unbind`; while it is null the bindings count as already
   * released.
   */
  private NativeOrderListAdapter.OrderListViewHolder target;

  @UiThread
  public NativeOrderListAdapter$OrderListViewHolder_ViewBinding(NativeOrderListAdapter.OrderListViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the layout has no view with this id
    // or the view is of another type.
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    target.ivMall = Utils.findRequiredViewAsType(source, R.id.iv_mall, "field 'ivMall'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMall = Utils.findRequiredViewAsType(source, R.id.tv_mall, "field 'tvMall'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.tvReturnRedPackage = Utils.findRequiredViewAsType(source, R.id.oil_tv_return_red_package, "field 'tvReturnRedPackage'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llReturn = Utils.findRequiredViewAsType(source, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
    target.rlJsf = Utils.findRequiredViewAsType(source, R.id.rl_jsf, "field 'rlJsf'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeOrderListAdapter.OrderListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any later call stops at the null check and
    // does not touch the holder again.
    this.target = null;

    target.rlOrder = null;
    target.ivMall = null;
    target.tvTime = null;
    target.tvMall = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.tvReturn = null;
    target.tvReturnRedPackage = null;
    target.tvTip = null;
    target.llReturn = null;
    target.rlJsf = null;
  }
}
