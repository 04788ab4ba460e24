/*
 * Assigns and clears the twelve view fields of MessageXYDetailContentViewHolder. The constructor
 * resolves each id against the given root and writes the result into the holder, keeping the
 * holder so that unbind can later null the same fields. Both members must stay in step with the
 * holder's annotated fields, or a field is left unset or never released.
 */
package com.velromex.ui.viewholder.xy;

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

public class MessageXYDetailContentViewHolder_ViewBinding implements Unbinder {
  private MessageXYDetailContentViewHolder viewHolder;

  /**
   * Runs on the UI thread. Each lookup fails with IllegalStateException, naming the field in its
   * message, when the id is missing or the found view is of another class.
   */
  @UiThread
  public MessageXYDetailContentViewHolder_ViewBinding(MessageXYDetailContentViewHolder viewHolder,
                                                      View source) {
    this.viewHolder = viewHolder;
    viewHolder.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ConstraintLayout.class);
    viewHolder.ivGroupImg = Utils.findRequiredViewAsType(source, R.id.ivGroupImg, "field 'ivGroupImg'", ImageView.class);
    viewHolder.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    viewHolder.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tvTimeDesc, "field 'tvTimeDesc'", TextView.class);
    viewHolder.llTextLayout = Utils.findRequiredViewAsType(source, R.id.llTextLayout, "field 'llTextLayout'", LinearLayout.class);
    viewHolder.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tvMessageTitle, "field 'tvMessageTitle'", TextView.class);
    viewHolder.tvMessageTxt = Utils.findRequiredViewAsType(source, R.id.tvMessageTxt, "field 'tvMessageTxt'", TextView.class);
    viewHolder.ivMessageImg = Utils.findRequiredViewAsType(source, R.id.ivMessageImg, "field 'ivMessageImg'", ImageView.class);
    // viewLine and viewBottomLine are declared as plain View, so they use the untyped lookup with
    // no class check.
    viewHolder.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    viewHolder.tvJumpTitle = Utils.findRequiredViewAsType(source, R.id.tvJumpTitle, "field 'tvJumpTitle'", TextView.class);
    viewHolder.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    viewHolder.viewBottomLine = Utils.findRequiredView(source, R.id.viewBottomLine, "field 'viewBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageXYDetailContentViewHolder viewHolder = this.viewHolder;
    // Calling unbind twice is an error: the stored holder is null after the first call, so the
    // second throws.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // After this step the binding keeps no link to the holder and cannot touch its fields again.
    this.viewHolder = null;

    viewHolder.contentLayout = null;
    viewHolder.ivGroupImg = null;
    viewHolder.tvGroupName = null;
    viewHolder.tvTimeDesc = null;
    viewHolder.llTextLayout = null;
    viewHolder.tvMessageTitle = null;
    viewHolder.tvMessageTxt = null;
    viewHolder.ivMessageImg = null;
    viewHolder.viewLine = null;
    viewHolder.tvJumpTitle = null;
    viewHolder.ivArrow = null;
    viewHolder.viewBottomLine = null;
  }
}
