/*
 * Fills the fragment's two ButterKnife-bound views from the inflated root, looking each one up by
 * id and type and failing if it is missing, and clears both fields again on unbind.
 */
package com.syrora.ui.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.view.LoadingView;
import com.syrora.R;

public class NativeOrderListFragment_ViewBinding implements Unbinder {
  private NativeOrderListFragment target;

  @UiThread
  public NativeOrderListFragment_ViewBinding(NativeOrderListFragment target, View source) {
    this.target = target;

    target.mRvOrderList = Utils.findRequiredViewAsType(source, R.id.orderListRecycler, "field 'mRvOrderList'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.mOrderListLoadingView, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeOrderListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOrderList = null;
    target.mLoadingView = null;
  }
}
