/*
 * Connects an OrderListViewHolder to the views of its row and later releases them. The constructor
 * looks up each view id in the source view and assigns it to the matching holder field, and unbind
 * sets those fields back to null. Each binding object can be unbound only once.
 */
package com.syrora.ui.order.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class OrderListViewHolder_ViewBinding implements Unbinder {
  private OrderListViewHolder target;

  @UiThread
  public OrderListViewHolder_ViewBinding(OrderListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, and the
    // quoted field name appears in that error.
    target.mIvMallIcon = Utils.findRequiredViewAsType(source, R.id.ivOrderListItemMallIcon, "field 'mIvMallIcon'", ImageView.class);
    target.mTvMallName = Utils.findRequiredViewAsType(source, R.id.tvOrderListItemMallName, "field 'mTvMallName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvOrderListItemDate, "field 'mTvDate'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.ivOrderListItemImg, "field 'mIvImg'", ImageView.class);
    target.mTvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderListItemOrderTitle, "field 'mTvOrderTitle'", TextView.class);
    target.mTvReturn = Utils.findRequiredViewAsType(source, R.id.tvOrderListItemReturn, "field 'mTvReturn'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tvOrderListItemTips, "field 'mTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListViewHolder target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this object no longer holds the holder, even if the
    // binding object stays alive.
    this.target = null;

    target.mIvMallIcon = null;
    target.mTvMallName = null;
    target.mTvDate = null;
    target.mIvImg = null;
    target.mTvOrderTitle = null;
    target.mTvReturn = null;
    target.mTvTips = null;
  }
}
