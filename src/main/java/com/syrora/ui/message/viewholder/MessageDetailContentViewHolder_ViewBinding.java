/*
 * Connects a MessageDetailContentViewHolder to the views of its row and later releases them. The
 * constructor finds each view by id in the row, checks its class and stores it in the holder's
 * matching public field. unbind drops the holder reference and nulls every one of those fields.
 * The constructor must run first, and unbind may run only once.
 */
package com.syrora.ui.message.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MessageDetailContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as already released.
   */
  private MessageDetailContentViewHolder target;

  @UiThread
  public MessageDetailContentViewHolder_ViewBinding(MessageDetailContentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has the wrong class. The
    // quoted field name goes into the error message.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ConstraintLayout.class);
    target.ivGroupImg = Utils.findRequiredViewAsType(source, R.id.ivGroupImg, "field 'ivGroupImg'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    target.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tvTimeDesc, "field 'tvTimeDesc'", TextView.class);
    target.llTextLayout = Utils.findRequiredViewAsType(source, R.id.llTextLayout, "field 'llTextLayout'", LinearLayout.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tvMessageTitle, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageTxt = Utils.findRequiredViewAsType(source, R.id.tvMessageTxt, "field 'tvMessageTxt'", TextView.class);
    target.ivMessageImg = Utils.findRequiredViewAsType(source, R.id.ivMessageImg, "field 'ivMessageImg'", ImageView.class);
    // viewLine and viewBottomLine are plain View fields, so they are only checked for presence,
    // with no cast.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.tvJumpTitle = Utils.findRequiredViewAsType(source, R.id.tvJumpTitle, "field 'tvJumpTitle'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.viewBottomLine = Utils.findRequiredView(source, R.id.viewBottomLine, "field 'viewBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailContentViewHolder target = this.target;
    // Calling unbind twice throws here instead of silently nulling an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.contentLayout = null;
    target.ivGroupImg = null;
    target.tvGroupName = null;
    target.tvTimeDesc = null;
    target.llTextLayout = null;
    target.tvMessageTitle = null;
    target.tvMessageTxt = null;
    target.ivMessageImg = null;
    target.viewLine = null;
    target.tvJumpTitle = null;
    target.ivArrow = null;
    target.viewBottomLine = null;
  }
}
