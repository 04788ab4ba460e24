/*
 * Binds the mall icon and name views of a mall row holder by looking each one up by id in the row
 * view and casting it to its widget type. unbind() clears both fields so the holder no longer
 * references the views. The constructor must run first, and unbind() may run only once.
 */
package com.quasalia.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class HomeLatelyMallAdapter$MallViewHolder_ViewBinding implements Unbinder {
  private HomeLatelyMallAdapter.MallViewHolder target;

  @UiThread
  public HomeLatelyMallAdapter$MallViewHolder_ViewBinding(HomeLatelyMallAdapter.MallViewHolder target,
      View source) {
    this.target = target;

    target.ivMallIcon = Utils.findRequiredViewAsType(source, R.id.iv_mall_icon, "field 'ivMallIcon'", ImageView.class);
    target.tvMallName = Utils.findRequiredViewAsType(source, R.id.tv_mall_name, "field 'tvMallName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLatelyMallAdapter.MallViewHolder target = this.target;
    // A second unbind() finds target already nulled and throws IllegalStateException, so callers
    // must pair each binding with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMallIcon = null;
    target.tvMallName = null;
  }
}
