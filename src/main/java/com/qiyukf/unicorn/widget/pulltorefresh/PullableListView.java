package com.qiyukf.unicorn.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that tells its PullToRefreshLayout whether it may be pulled down (refresh) or up (load more) now.
 */
public class PullableListView extends ListView {
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnable(boolean canPullDown, boolean canPullUp) {
        this.canPullDown = canPullDown;
        this.canPullUp = canPullUp;
    }

    /** At the top, and pulling down allowed. */
    boolean canPullDown() {
        return canPullDown && (getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
    }

    /** At the end of a non-empty list, and pulling up allowed. */
    boolean canPullUp() {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        return canPullUp && count > 0 && getLastVisiblePosition() == count - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight();
    }
}
