/*
 * Binds the HomeStreamLayout of ResourceNicheViewHolder from its row view and releases it on
 * unbind.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;
import com.syrora.view.homestream.HomeStreamLayout;

public class MallDetailViewHolder$ResourceNicheViewHolder_ViewBinding implements Unbinder {
  private MallDetailViewHolder.ResourceNicheViewHolder target;

  @UiThread
  public MallDetailViewHolder$ResourceNicheViewHolder_ViewBinding(
      MallDetailViewHolder.ResourceNicheViewHolder target, View source) {
    this.target = target;

    // The field name homeStreamLayout differs from its resource id ad_stream_layout. The quoted
    // string names the field, so a missing view or a view of the wrong type is reported against
    // the field, not the id.
    target.homeStreamLayout = Utils.findRequiredViewAsType(source, R.id.ad_stream_layout, "field 'homeStreamLayout'", HomeStreamLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallDetailViewHolder.ResourceNicheViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeStreamLayout = null;
  }
}
