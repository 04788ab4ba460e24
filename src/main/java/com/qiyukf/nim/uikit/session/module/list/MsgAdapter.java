package com.qiyukf.nim.uikit.session.module.list;

import android.content.Context;

import com.qiyukf.nim.uikit.common.adapter.TAdapter;
import com.qiyukf.nim.uikit.common.adapter.TAdapterDelegate;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The chat's message list: one row a message, shown by the holder that the delegate picks, and the
 * listener that the holders ask to send a message or fold the input panel.
 */
public class MsgAdapter extends TAdapter<IMMessage> {
    private ViewHolderEventListener eventListener;
    private ViewHolderClickEventListener viewHolderClickEventListener;

    public MsgAdapter(Context context, List<IMMessage> items, TAdapterDelegate delegate) {
        super(context, items, delegate);
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    /** Set by the chat page that handles the queue and reconnect buttons of event messages. */
    public void setViewHolderClickEventListener(ViewHolderClickEventListener listener) {
        this.viewHolderClickEventListener = listener;
    }

    public ViewHolderClickEventListener getViewHolderClickEventListener() {
        return viewHolderClickEventListener;
    }

    /** The buttons of the service's event messages: leave the queue, connect again. */
    public interface ViewHolderClickEventListener {
        void quitQueueEvent();

        void reRequestEvent();
    }

    /** What a message row asks of the chat page. */
    public interface ViewHolderEventListener {
        void shouldCollapseInputPanel();

        boolean isAllowSendMessage();

        void sendMessage(IMMessage message);

        /** Keeps the list at its end when a row grew while the list was there. */
        void scrollToBottomIfNeed();
    }
}
