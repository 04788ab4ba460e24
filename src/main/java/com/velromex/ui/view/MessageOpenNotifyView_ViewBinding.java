/*
 * Binds the banner's four child views into its fields by resource ID and clears them again on
 * unbind. The one-argument constructor uses the banner itself as the search root.
 * findRequiredViewAsType throws if an ID is missing from the layout or belongs to a different view
 * type.
 */
package com.velromex.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velromex.R;

public class MessageOpenNotifyView_ViewBinding implements Unbinder {
  private MessageOpenNotifyView target;

  @UiThread
  public MessageOpenNotifyView_ViewBinding(MessageOpenNotifyView target) {
    this(target, target);
  }

  @UiThread
  public MessageOpenNotifyView_ViewBinding(MessageOpenNotifyView target, View source) {
    this.target = target;

    // Each lookup is independent, so a failure names the field that could not be bound.
    target.rlParentLayout = Utils.findRequiredViewAsType(source, R.id.rlParentLayout, "field 'rlParentLayout'", RelativeLayout.class);
    target.ivCloseTips = Utils.findRequiredViewAsType(source, R.id.ivCloseTips, "field 'ivCloseTips'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.btnOpen = Utils.findRequiredViewAsType(source, R.id.btnOpen, "field 'btnOpen'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageOpenNotifyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so unbind works only once and a second call throws
    // instead of clearing again.
    this.target = null;

    target.rlParentLayout = null;
    target.ivCloseTips = null;
    target.tvTips = null;
    target.btnOpen = null;
  }
}
