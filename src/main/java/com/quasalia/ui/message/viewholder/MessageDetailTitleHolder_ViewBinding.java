/*
 * Binds the title holder's one text view from the item layout and clears it again on unbind.
 */
package com.quasalia.ui.message.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class MessageDetailTitleHolder_ViewBinding implements Unbinder {
  private MessageDetailTitleHolder target;

  @UiThread
  public MessageDetailTitleHolder_ViewBinding(MessageDetailTitleHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_fh_message_detail_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above and throws. Nulling
    // the field then drops the holder's reference to the view.
    this.target = null;

    target.mTvTitle = null;
  }
}
