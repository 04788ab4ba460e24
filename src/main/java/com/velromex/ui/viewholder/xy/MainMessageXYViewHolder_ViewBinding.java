/*
 * Fills and clears the view fields of MainMessageXYViewHolder. The constructor looks each id up
 * under the given root view and writes the result into the matching holder field. unbind later
 * nulls those same fields and drops the stored holder, so both members must list the same fields
 * as the holder's annotations. Binding runs once per instance, and a successful unbind can happen
 * at most once.
 */
package com.velromex.ui.viewholder.xy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velromex.R;
import com.velromex.view.BadgeView;

public class MainMessageXYViewHolder_ViewBinding implements Unbinder {
  private MainMessageXYViewHolder viewHolder;

  /**
   * Must run on the UI thread because it reads the view tree. Each lookup throws
   * IllegalStateException, with the quoted field name in its message, when the id is absent under
   * source or the found view is not of the requested class.
   */
  @UiThread
  public MainMessageXYViewHolder_ViewBinding(MainMessageXYViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    viewHolder.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    viewHolder.ivGroupImg = Utils.findRequiredViewAsType(source, R.id.ivGroupImg, "field 'ivGroupImg'", ImageView.class);
    viewHolder.tvMessageTipsNum = Utils.findRequiredViewAsType(source, R.id.tvMessageTipsNum, "field 'tvMessageTipsNum'", BadgeView.class);
    viewHolder.tvRedNumJustSingle = Utils.findRequiredViewAsType(source, R.id.tvRedNumJustSingle, "field 'tvRedNumJustSingle'", TextView.class);
    viewHolder.ivMessageTips = Utils.findRequiredViewAsType(source, R.id.ivMessageTips, "field 'ivMessageTips'", ImageView.class);
    viewHolder.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    viewHolder.tvGroupNameForNoMessage = Utils.findRequiredViewAsType(source, R.id.tvGroupNameForNoMessage, "field 'tvGroupNameForNoMessage'", TextView.class);
    viewHolder.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tvTimeDesc, "field 'tvTimeDesc'", TextView.class);
    viewHolder.tvLastDesc = Utils.findRequiredViewAsType(source, R.id.tvLastDesc, "field 'tvLastDesc'", TextView.class);
    viewHolder.ivSwitchStatus = Utils.findRequiredViewAsType(source, R.id.ivSwitchStatus, "field 'ivSwitchStatus'", ImageView.class);
    // The field is typed as a plain View, so the untyped lookup is used and no class check is made
    // for this id.
    viewHolder.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMessageXYViewHolder viewHolder = this.viewHolder;
    // A second unbind finds the stored holder already cleared and fails fast instead of silently
    // repeating the work.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields are nulled, so any later call hits the guard
    // above.
    this.viewHolder = null;

    viewHolder.constraintLayout = null;
    viewHolder.ivGroupImg = null;
    viewHolder.tvMessageTipsNum = null;
    viewHolder.tvRedNumJustSingle = null;
    viewHolder.ivMessageTips = null;
    viewHolder.tvGroupName = null;
    viewHolder.tvGroupNameForNoMessage = null;
    viewHolder.tvTimeDesc = null;
    viewHolder.tvLastDesc = null;
    viewHolder.ivSwitchStatus = null;
    viewHolder.viewLine = null;
  }
}
