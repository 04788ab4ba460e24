/*
 * Sets and clears the one text view field of MessageYMDetailHistoryViewHolder. The constructor
 * looks the id up under the root view with a TextView class check, and unbind nulls that field and
 * the stored holder.
 */
package com.velromex.ui.viewholder.ym;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velromex.R;

public class MessageYMDetailHistoryViewHolder_ViewBinding implements Unbinder {
  private MessageYMDetailHistoryViewHolder viewHolder;

  @UiThread
  public MessageYMDetailHistoryViewHolder_ViewBinding(MessageYMDetailHistoryViewHolder viewHolder,
                                                      View source) {
    this.viewHolder = viewHolder;
    viewHolder.tvMessageTxtHistory = Utils.findRequiredViewAsType(source, R.id.tvMessageTxtHistory, "field 'tvMessageTxtHistory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageYMDetailHistoryViewHolder viewHolder = this.viewHolder;
    // A second unbind throws, since the first call left the stored holder null.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.tvMessageTxtHistory = null;
  }
}
