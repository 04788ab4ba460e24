/*
 * Assigns the row's history text view to a MessageDetailHistoryViewHolder, failing if the id is
 * absent or the view is not a TextView. unbind clears the field again.
 */
package com.syrora.ui.message.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MessageDetailHistoryViewHolder_ViewBinding implements Unbinder {
  private MessageDetailHistoryViewHolder target;

  @UiThread
  public MessageDetailHistoryViewHolder_ViewBinding(MessageDetailHistoryViewHolder target,
      View source) {
    this.target = target;

    target.tvMessageTxtHistory = Utils.findRequiredViewAsType(source, R.id.tvMessageTxtHistory, "field 'tvMessageTxtHistory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a repeated unbind throw at the guard above.
    this.target = null;

    target.tvMessageTxtHistory = null;
  }
}
