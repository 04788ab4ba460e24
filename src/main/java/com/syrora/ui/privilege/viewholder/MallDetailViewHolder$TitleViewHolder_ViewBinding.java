/*
 * Binds the detail title view of TitleViewHolder by id and casts it to TextView. unbind later
 * clears both the holder reference and that field.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MallDetailViewHolder$TitleViewHolder_ViewBinding implements Unbinder {
  private MallDetailViewHolder.TitleViewHolder target;

  @UiThread
  public MallDetailViewHolder$TitleViewHolder_ViewBinding(MallDetailViewHolder.TitleViewHolder target,
      View source) {
    this.target = target;

    target.tvMallDetailTitle = Utils.findRequiredViewAsType(source, R.id.tvMallDetailTitle, "field 'tvMallDetailTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallDetailViewHolder.TitleViewHolder target = this.target;
    // Only the first unbind succeeds; any later call sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMallDetailTitle = null;
  }
}
