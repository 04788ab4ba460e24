package com.qiyukf.nim.uikit.session.module.list;

import android.content.Context;

import com.qiyukf.nim.uikit.common.adapter.TAdapter;
import com.qiyukf.nim.uikit.common.adapter.TAdapterDelegate;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.protocol.attach.bot.notification.AutoWorkSheetTemplate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat's message list: one row a message, shown by the holder that the delegate picks, and the
 * listener that the holders ask to send a message or fold the input panel.
 */
public class MsgAdapter extends TAdapter<IMMessage> {
    private ViewHolderEventListener eventListener;
    private ViewHolderClickEventListener viewHolderClickEventListener;
    private final Set<String> timedMessageIds = new HashSet<>();
    private final Map<String, Float> progresses = new HashMap<>();
    private IMMessage lastTimedMessage;

    public MsgAdapter(Context context, List<IMMessage> items, TAdapterDelegate delegate) {
        super(context, items, delegate);
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    /** Takes the message (by its id) out of the list. */
    public void deleteItem(IMMessage message) {
        for (Iterator<IMMessage> it = items.iterator(); it.hasNext(); ) {
            if (it.next().isTheSame(message)) it.remove();
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the messages that head a time label: from the start (fromStart) or after the last one marked,
     * each sent over five minutes after the previous marked message.
     */
    public void updateShowTimeItem(List<IMMessage> messages, boolean fromStart, boolean update) {
        IMMessage last = fromStart ? null : lastTimedMessage;
        for (IMMessage m : messages) {
            if (last == null || m.getTime() - last.getTime() > 5 * 60 * 1000L) {
                timedMessageIds.add(m.getUuid());
                last = m;
            } else {
                timedMessageIds.remove(m.getUuid());
            }
        }
        lastTimedMessage = last;
        if (update) notifyDataSetChanged();
    }

    /** How far the message's file has moved (0 to 1). */
    public void putProgress(IMMessage message, float progress) {
        progresses.put(message.getUuid(), progress);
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

        /** Opens the work sheet form of the template; the callback gets the text once the service took it. */
        void openWorkSheetDialog(long workSheetId, String customUrl, int gotoCreateFrequency, int reminderTime,
                                 RequestCallback<String> callback);

        void openWorkSheetDialog(AutoWorkSheetTemplate template, IMMessage message, RequestCallback<String> listener);
    }
}
