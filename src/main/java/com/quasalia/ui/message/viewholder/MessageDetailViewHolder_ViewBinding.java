/*
 * Connects a MessageDetailViewHolder to seven views found in its item layout and releases them on
 * unbind. Binding and unbinding are marked for the UI thread. Each binding object can be unbound
 * only once.
 */
package com.quasalia.ui.message.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class MessageDetailViewHolder_ViewBinding implements Unbinder {
  private MessageDetailViewHolder target;

  @UiThread
  public MessageDetailViewHolder_ViewBinding(MessageDetailViewHolder target, View source) {
    this.target = target;

    // Every lookup here is required. If an id is missing from source, or a view is not of the
    // given class, construction throws with the quoted field name in the message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.ivMessagePic = Utils.findRequiredViewAsType(source, R.id.iv_message_pic, "field 'ivMessagePic'", ImageView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    target.tvMessageSubContent = Utils.findRequiredViewAsType(source, R.id.tv_message_sub_content, "field 'tvMessageSubContent'", TextView.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    target.ivMessageArrow = Utils.findRequiredViewAsType(source, R.id.iv_message_arrow, "field 'ivMessageArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws at the check above.
    this.target = null;

    target.tvTime = null;
    target.tvMessageTitle = null;
    target.ivMessagePic = null;
    target.tvMessageContent = null;
    target.tvMessageSubContent = null;
    target.rlMessage = null;
    target.ivMessageArrow = null;
  }
}
