/*
 * Assigns the description TextView of a DescTextViewHolder from its row view and clears it on
 * unbind. The lookup throws if the id is missing or is not a TextView, and a second unbind throws
 * because target is already null.
 */
package com.quasalia.ui.cxdetail.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class DescTextViewHolder_ViewBinding implements Unbinder {
  private DescTextViewHolder target;

  @UiThread
  public DescTextViewHolder_ViewBinding(DescTextViewHolder target, View source) {
    this.target = target;

    target.tvCxDesc = Utils.findRequiredViewAsType(source, R.id.tvCxDesc, "field 'tvCxDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCxDesc = null;
  }
}
