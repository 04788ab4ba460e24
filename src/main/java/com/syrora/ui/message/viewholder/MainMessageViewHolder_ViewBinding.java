/*
 * Connects a MainMessageViewHolder to the views of its row and later releases them. The
 * constructor finds each view by id inside the row, checks its type and writes it into the
 * holder's public fields. unbind drops the holder reference and nulls those same fields.
 * Construction comes first, and unbind may run only once per binding.
 */
package com.syrora.ui.message.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;
import com.syrora.view.BadgeView;

public class MainMessageViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already released.
   */
  private MainMessageViewHolder target;

  @UiThread
  public MainMessageViewHolder_ViewBinding(MainMessageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view has another class. The
    // quoted field name is used in that error message.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.ivGroupImg = Utils.findRequiredViewAsType(source, R.id.ivGroupImg, "field 'ivGroupImg'", ImageView.class);
    target.tvMessageTipsNum = Utils.findRequiredViewAsType(source, R.id.tvMessageTipsNum, "field 'tvMessageTipsNum'", BadgeView.class);
    target.tvRedNumJustSingle = Utils.findRequiredViewAsType(source, R.id.tvRedNumJustSingle, "field 'tvRedNumJustSingle'", TextView.class);
    target.ivMessageTips = Utils.findRequiredViewAsType(source, R.id.ivMessageTips, "field 'ivMessageTips'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    target.tvGroupNameForNoMessage = Utils.findRequiredViewAsType(source, R.id.tvGroupNameForNoMessage, "field 'tvGroupNameForNoMessage'", TextView.class);
    target.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tvTimeDesc, "field 'tvTimeDesc'", TextView.class);
    target.tvLastDesc = Utils.findRequiredViewAsType(source, R.id.tvLastDesc, "field 'tvLastDesc'", TextView.class);
    target.ivSwitchStatus = Utils.findRequiredViewAsType(source, R.id.ivSwitchStatus, "field 'ivSwitchStatus'", ImageView.class);
    // The field is typed as plain View, so only presence is checked and no cast is made.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMessageViewHolder target = this.target;
    // A second unbind fails at once instead of nulling a holder that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.constraintLayout = null;
    target.ivGroupImg = null;
    target.tvMessageTipsNum = null;
    target.tvRedNumJustSingle = null;
    target.ivMessageTips = null;
    target.tvGroupName = null;
    target.tvGroupNameForNoMessage = null;
    target.tvTimeDesc = null;
    target.tvLastDesc = null;
    target.ivSwitchStatus = null;
    target.viewLine = null;
  }
}
