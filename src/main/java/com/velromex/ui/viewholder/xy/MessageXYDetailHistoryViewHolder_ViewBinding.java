/*
 * Sets and clears the one text view field of MessageXYDetailHistoryViewHolder. The constructor
 * looks the id up under the root view and checks that it is a TextView, and unbind nulls the field
 * and the stored holder.
 */
package com.velromex.ui.viewholder.xy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velromex.R;

public class MessageXYDetailHistoryViewHolder_ViewBinding implements Unbinder {
  private MessageXYDetailHistoryViewHolder viewHolder;

  @UiThread
  public MessageXYDetailHistoryViewHolder_ViewBinding(MessageXYDetailHistoryViewHolder viewHolder,
                                                      View source) {
    this.viewHolder = viewHolder;
    viewHolder.tvMessageTxtHistory = Utils.findRequiredViewAsType(source, R.id.tvMessageTxtHistory, "field 'tvMessageTxtHistory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageXYDetailHistoryViewHolder viewHolder = this.viewHolder;
    // A repeated unbind throws, because the first call has already cleared the stored holder.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.tvMessageTxtHistory = null;
  }
}
