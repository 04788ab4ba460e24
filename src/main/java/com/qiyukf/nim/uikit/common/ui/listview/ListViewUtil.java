package com.qiyukf.nim.uikit.common.ui.listview;

import android.view.View;
import android.widget.ListView;

/**
 * Scrolling helpers of the chat's list.
 */
public class ListViewUtil {
    /** Shows the last row, once the list has laid out its new rows. */
    public static void scrollToBottom(final ListView listView) {
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (listView.getAdapter() != null) listView.setSelection(listView.getAdapter().getCount() - 1);
            }
        });
    }

    public static boolean isAtBottom(ListView listView) {
        int count = listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
        return count == 0 || listView.getLastVisiblePosition() >= count - 1;
    }

    public static void smoothScrollToPositionFromTop(ListView listView, int position, int offset) {
        listView.smoothScrollToPositionFromTop(position, offset);
    }

    /** The holder (the view's tag) of the row at the index, or null when that row is not on screen. */
    public static Object getViewHolderByIndex(ListView listView, int index) {
        View child = listView.getChildAt(index + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
        return child == null ? null : child.getTag();
    }
}
