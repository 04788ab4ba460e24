/*
 * Assigns and clears the twelve view fields of MessageYMDetailContentViewHolder. The constructor
 * resolves each id under the root view, checks its class, and stores it in the holder, keeping the
 * holder for unbind. unbind then nulls the same twelve fields and drops the holder, so a field
 * added to the holder needs a matching line in both members.
 */
package com.velromex.ui.viewholder.ym;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velromex.R;
import com.library.view.RoundCornerImageView;

public class MessageYMDetailContentViewHolder_ViewBinding implements Unbinder {
  private MessageYMDetailContentViewHolder viewHolder;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException, naming the field, if the
   * id is missing under source or the found view is of another class.
   */
  @UiThread
  public MessageYMDetailContentViewHolder_ViewBinding(MessageYMDetailContentViewHolder viewHolder,
                                                      View source) {
    this.viewHolder = viewHolder;
    viewHolder.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ConstraintLayout.class);
    viewHolder.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    viewHolder.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", ConstraintLayout.class);
    viewHolder.ivBusinessIcon = Utils.findRequiredViewAsType(source, R.id.ivBusinessIcon, "field 'ivBusinessIcon'", ImageView.class);
    viewHolder.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tvBusinessName, "field 'tvBusinessName'", TextView.class);
    viewHolder.llTextLayout = Utils.findRequiredViewAsType(source, R.id.llTextLayout, "field 'llTextLayout'", LinearLayout.class);
    viewHolder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    viewHolder.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // This lookup checks for RoundCornerImageView rather than ImageView, matching the field's
    // declared type.
    viewHolder.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", RoundCornerImageView.class);
    // viewLine is a plain View, so the untyped lookup is used here without any class check.
    viewHolder.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    viewHolder.tvJumpTitle = Utils.findRequiredViewAsType(source, R.id.tvJumpTitle, "field 'tvJumpTitle'", TextView.class);
    viewHolder.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageYMDetailContentViewHolder viewHolder = this.viewHolder;
    // Unbinding twice throws, because the first call has already set the stored holder to null.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Forgetting the holder before nulling its fields makes every later call hit the guard above.
    this.viewHolder = null;

    viewHolder.contentLayout = null;
    viewHolder.tvTime = null;
    viewHolder.topLayout = null;
    viewHolder.ivBusinessIcon = null;
    viewHolder.tvBusinessName = null;
    viewHolder.llTextLayout = null;
    viewHolder.tvTitle = null;
    viewHolder.tvContent = null;
    viewHolder.ivImg = null;
    viewHolder.viewLine = null;
    viewHolder.tvJumpTitle = null;
    viewHolder.ivArrow = null;
  }
}
