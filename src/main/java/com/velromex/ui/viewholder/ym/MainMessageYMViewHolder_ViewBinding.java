/*
 * Fills and clears the eleven view fields of MainMessageYMViewHolder. The constructor finds each
 * id under the root view and assigns it to the matching holder field, and unbind nulls exactly
 * those fields and forgets the holder. The lists in both members must match the holder's annotated
 * fields, so a field added there needs a line in each.
 */
package com.velromex.ui.viewholder.ym;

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

public class MainMessageYMViewHolder_ViewBinding implements Unbinder {
  private MainMessageYMViewHolder viewHolder;

  /**
   * Call only on the UI thread. Each required lookup throws IllegalStateException, naming the
   * field, if the id is absent or the view's class differs from the one given.
   */
  @UiThread
  public MainMessageYMViewHolder_ViewBinding(MainMessageYMViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    viewHolder.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    viewHolder.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    viewHolder.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tvMessageCount, "field 'tvMessageCount'", BadgeView.class);
    viewHolder.tvMessageCountSmall = Utils.findRequiredViewAsType(source, R.id.tvMessageCountSmall, "field 'tvMessageCountSmall'", TextView.class);
    viewHolder.ivMessageTips = Utils.findRequiredViewAsType(source, R.id.ivMessageTips, "field 'ivMessageTips'", ImageView.class);
    viewHolder.tvTypeText = Utils.findRequiredViewAsType(source, R.id.tvTypeText, "field 'tvTypeText'", TextView.class);
    viewHolder.tvTypeTextNoMessage = Utils.findRequiredViewAsType(source, R.id.tvTypeTextNoMessage, "field 'tvTypeTextNoMessage'", TextView.class);
    viewHolder.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tvTimeDesc, "field 'tvTimeDesc'", TextView.class);
    viewHolder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    viewHolder.ivSwitchStatus = Utils.findRequiredViewAsType(source, R.id.ivSwitchStatus, "field 'ivSwitchStatus'", ImageView.class);
    // Typed as plain View, so no class check is applied to viewLine.
    viewHolder.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMessageYMViewHolder viewHolder = this.viewHolder;
    // Guards against a double unbind: the first call leaves the stored holder null, so any later
    // call throws here.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so the guard trips even if the field nulling below were interrupted.
    this.viewHolder = null;

    viewHolder.constraintLayout = null;
    viewHolder.ivIcon = null;
    viewHolder.tvMessageCount = null;
    viewHolder.tvMessageCountSmall = null;
    viewHolder.ivMessageTips = null;
    viewHolder.tvTypeText = null;
    viewHolder.tvTypeTextNoMessage = null;
    viewHolder.tvTimeDesc = null;
    viewHolder.tvTitle = null;
    viewHolder.ivSwitchStatus = null;
    viewHolder.viewLine = null;
  }
}
