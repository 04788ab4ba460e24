/*
 * Binds the single nested RecyclerView of MallDetailViewHolder.DetailViewHolder by id from the row
 * view. unbind clears that field again after dropping its own holder reference.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MallDetailViewHolder$DetailViewHolder_ViewBinding implements Unbinder {
  private MallDetailViewHolder.DetailViewHolder target;

  @UiThread
  public MallDetailViewHolder$DetailViewHolder_ViewBinding(MallDetailViewHolder.DetailViewHolder target,
      View source) {
    this.target = target;

    target.rvDetailItem = Utils.findRequiredViewAsType(source, R.id.rvDetailItem, "field 'rvDetailItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallDetailViewHolder.DetailViewHolder target = this.target;
    // Guards against a repeated unbind: once target is null, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDetailItem = null;
  }
}
