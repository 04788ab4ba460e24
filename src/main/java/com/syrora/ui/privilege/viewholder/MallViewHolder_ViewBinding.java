/*
 * Injects the four view fields of MallViewHolder by looking each one up by id in the row view.
 * Every view except the divider is cast to its declared type. unbind clears the holder reference
 * and then each field, and it throws if called again.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.view.CircleImageView;
import com.syrora.R;
import com.syrora.view.flowlayout.TagFlowLayout;

public class MallViewHolder_ViewBinding implements Unbinder {
  private MallViewHolder target;

  @UiThread
  public MallViewHolder_ViewBinding(MallViewHolder target, View source) {
    this.target = target;

    target.civMallIcon = Utils.findRequiredViewAsType(source, R.id.civMallIcon, "field 'civMallIcon'", CircleImageView.class);
    target.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tvTitleDesc, "field 'tvTitleDesc'", TextView.class);
    target.tagFlow = Utils.findRequiredViewAsType(source, R.id.tagFlow, "field 'tagFlow'", TagFlowLayout.class);
    // The divider is kept as a plain View, so no cast check applies. The lookups do not depend on
    // each other, so their order does not matter.
    target.vDivideLine = Utils.findRequiredView(source, R.id.vDivideLine, "field 'vDivideLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MallViewHolder target = this.target;
    // Rejects a repeated unbind; target is nulled before the fields so that a second call fails at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civMallIcon = null;
    target.tvTitleDesc = null;
    target.tagFlow = null;
    target.vDivideLine = null;
  }
}
