package com.velromex.utils.redpoint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velromex.utils.eventbus.event.UnreadEvent;
import com.velromex.view.BadgeView;

import org.greenrobot.eventbus.EventBus;

/** Unread counts of the message centre: the last total and the red-dot / number badges of a row. */
public class UnreadManager {
    /** UnreadEvent.what: new total (obj = Integer, 0 when nothing unread), reload the list, clear the list. */
    public static final int WHAT_UNREAD_COUNT = 4101, WHAT_REFRESH = 4102, WHAT_CLEAR = 4103;
    private static final UnreadManager INSTANCE = new UnreadManager();
    private volatile int unreadCount;

    public static UnreadManager getInstance() {
        return INSTANCE;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** Stores the server's total and tells listeners (tab badge) about it. */
    public void postUnreadCount(boolean haveUnread, int count) {
        unreadCount = haveUnread ? Math.max(count, 0) : 0;
        EventBus.getDefault().post(new UnreadEvent(WHAT_UNREAD_COUNT, unreadCount));
    }

    /**
     * Shows one badge for a row: nothing when count is 0; a plain dot when the group is muted;
     * otherwise the small single-digit badge below 10, else the number badge (99+ at most).
     */
    public void updateBadgeViews(boolean notDisturb, int count, ImageView dot, BadgeView number, TextView single) {
        boolean show = count > 0;
        setVisible(dot, show && notDisturb);
        setVisible(single, show && !notDisturb && count < 10);
        setVisible(number, show && !notDisturb && count >= 10);
        if (show && !notDisturb) {
            if (count < 10 && single != null) single.setText(String.valueOf(count));
            else if (count >= 10 && number != null) number.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    private static void setVisible(View v, boolean visible) {
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
