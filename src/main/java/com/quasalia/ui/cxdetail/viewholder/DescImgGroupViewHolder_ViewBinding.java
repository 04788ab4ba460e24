/*
 * Assigns the single RecyclerView field of a DescImgGroupViewHolder from its row view and nulls it
 * on unbind. A missing or non-RecyclerView id throws during construction, and a second unbind
 * throws as well.
 */
package com.quasalia.ui.cxdetail.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class DescImgGroupViewHolder_ViewBinding implements Unbinder {
  private DescImgGroupViewHolder target;

  @UiThread
  public DescImgGroupViewHolder_ViewBinding(DescImgGroupViewHolder target, View source) {
    this.target = target;

    target.rvImgGroup = Utils.findRequiredViewAsType(source, R.id.rvImgGroup, "field 'rvImgGroup'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescImgGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the holder's reference to the grid list.
    target.rvImgGroup = null;
  }
}
