/*
 * Connects the fragment's rvList and ivHeaderBg fields to views in the inflated layout by ID, and
 * unbind clears them again. findRequiredViewAsType throws if a view is missing or has another
 * type.
 */
package com.quasalia.ui.newuser.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class NewUserExclusiveFragment_ViewBinding implements Unbinder {
  private NewUserExclusiveFragment target;

  @UiThread
  public NewUserExclusiveFragment_ViewBinding(NewUserExclusiveFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserExclusiveFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.ivHeaderBg = null;
  }
}
