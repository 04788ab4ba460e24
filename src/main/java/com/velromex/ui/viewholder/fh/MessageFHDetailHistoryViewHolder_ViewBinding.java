/*
 * Binds and releases the one field of MessageFHDetailHistoryViewHolder. The constructor looks up
 * the history text view by resource id and stores it in the holder, and unbind sets it back to
 * null.
 */
package com.velromex.ui.viewholder.fh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velromex.R;

public class MessageFHDetailHistoryViewHolder_ViewBinding implements Unbinder {
    private MessageFHDetailHistoryViewHolder target;

    @UiThread
    public MessageFHDetailHistoryViewHolder_ViewBinding(MessageFHDetailHistoryViewHolder target, View source) {
        this.target = target;

        target.tvMessageTxtHistory = Utils.findRequiredViewAsType(source, R.id.tvMessageTxtHistory, "field 'tvMessageTxtHistory'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageFHDetailHistoryViewHolder target = this.target;
        // unbind is allowed once per binding; a second call throws instead of clearing an already
        // cleared holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessageTxtHistory = null;
    }
}
