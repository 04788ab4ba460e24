/*
 * Connects a MessageListViewHolder to the seven views of its item layout and later releases them.
 * The constructor stores each found and cast view into the holder's matching field. unbind sets
 * target to null and nulls every field, so the holder no longer references the layout.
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

public class MessageListViewHolder_ViewBinding implements Unbinder {
  private MessageListViewHolder target;

  @UiThread
  public MessageListViewHolder_ViewBinding(MessageListViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this throw immediately, with the quoted
    // field name in the error message.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.rlMessageTitle = Utils.findRequiredViewAsType(source, R.id.rl_message_title, "field 'rlMessageTitle'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_fh_msg_list_line, "field 'ivLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListViewHolder target = this.target;
    // This is reached when unbind is called a second time, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvMessageTitle = null;
    target.rlMessageTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvCount = null;
    target.ivLine = null;
  }
}
