/*
 * Connects a MessageDetailReplyHolder to the views of its item layout and later disconnects it.
 * The constructor looks up each of the seven ids in source, casts the view to the field's type and
 * stores it in the holder. unbind releases those references and can succeed only once per binding
 * object.
 */
package com.quasalia.ui.message.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.talvotix.view.CircleImageView;
import com.library.view.RoundCornerImageView;

public class MessageDetailReplyHolder_ViewBinding implements Unbinder {
  private MessageDetailReplyHolder target;

  @UiThread
  public MessageDetailReplyHolder_ViewBinding(MessageDetailReplyHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source, and fails likewise if the view is not of the given class. A layout change that drops
    // or retypes a view therefore breaks here rather than at first use.
    target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_fh_message_reply_user_icon, "field 'mIvUserIcon'", CircleImageView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_fh_message_reply_img, "field 'mIvImg'", RoundCornerImageView.class);
    target.mIvLine = Utils.findRequiredViewAsType(source, R.id.iv_fh_message_detail_reply_line, "field 'mIvLine'", ImageView.class);
    target.mTvReplyUser = Utils.findRequiredViewAsType(source, R.id.tv_fh_message_detail_reply_user, "field 'mTvReplyUser'", TextView.class);
    target.mTvReplyInfo = Utils.findRequiredViewAsType(source, R.id.tv_fh_message_detail_reply_info, "field 'mTvReplyInfo'", TextView.class);
    target.mTvReplyIllegal = Utils.findRequiredViewAsType(source, R.id.tv_fh_message_detail_reply_illegal, "field 'mTvReplyIllegal'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_fh_message_detail_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailReplyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUserIcon = null;
    target.mIvImg = null;
    target.mIvLine = null;
    target.mTvReplyUser = null;
    target.mTvReplyInfo = null;
    target.mTvReplyIllegal = null;
    target.mTvDate = null;
  }
}
