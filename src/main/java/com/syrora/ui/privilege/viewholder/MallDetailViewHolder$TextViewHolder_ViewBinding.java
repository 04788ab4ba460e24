/*
 * Binds the detail text view of TextViewHolder by id and casts it to TextView. unbind nulls the
 * holder reference first and then the field.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MallDetailViewHolder$TextViewHolder_ViewBinding implements Unbinder {
  private MallDetailViewHolder.TextViewHolder target;

  @UiThread
  public MallDetailViewHolder$TextViewHolder_ViewBinding(MallDetailViewHolder.TextViewHolder target,
      View source) {
    this.target = target;

    target.tvMallDetailText = Utils.findRequiredViewAsType(source, R.id.tvMallDetailText, "field 'tvMallDetailText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallDetailViewHolder.TextViewHolder target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMallDetailText = null;
  }
}
