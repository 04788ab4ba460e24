/*
 * Fills and clears the view fields of MainMallGroupViewHolder. The constructor looks up each
 * required view by id in the source view and casts it to the field's type. unbind nulls those same
 * fields and drops the holder reference. The binding keeps its target until unbind, which may
 * succeed only once.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MainMallGroupViewHolder_ViewBinding implements Unbinder {
  private MainMallGroupViewHolder target;

  @UiThread
  public MainMallGroupViewHolder_ViewBinding(MainMallGroupViewHolder target, View source) {
    this.target = target;

    // The divider is stored as a plain View, so no cast is checked for it. If an id is missing
    // from the layout, Utils throws with the quoted field name.
    target.vMallGroupDivide = Utils.findRequiredView(source, R.id.vMallGroupDivide, "field 'vMallGroupDivide'");
    target.tvMallGroupName = Utils.findRequiredViewAsType(source, R.id.tvMallGroupName, "field 'tvMallGroupName'", TextView.class);
    target.tvCheckAllMall = Utils.findRequiredViewAsType(source, R.id.tvCheckAllMall, "field 'tvCheckAllMall'", TextView.class);
    target.ivCheckAllMallArrow = Utils.findRequiredViewAsType(source, R.id.ivCheckAllMallArrow, "field 'ivCheckAllMallArrow'", ImageView.class);
    target.rvMalls = Utils.findRequiredViewAsType(source, R.id.rvMalls, "field 'rvMalls'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMallGroupViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vMallGroupDivide = null;
    target.tvMallGroupName = null;
    target.tvCheckAllMall = null;
    target.ivCheckAllMallArrow = null;
    target.rvMalls = null;
  }
}
