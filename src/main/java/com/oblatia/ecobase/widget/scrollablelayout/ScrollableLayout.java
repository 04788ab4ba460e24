package com.oblatia.ecobase.widget.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.oblatia.ecobase.view.nestedscroll.NestedScrollView;

/**
 * A page with a header over a list: scrolling first moves the header out of sight, then hands on to the
 * page's current list (the container that getHelper() is told about). A pull to refresh is allowed only with
 * the header in full view and the list at its top.
 */
public class ScrollableLayout extends NestedScrollView {
    private final Helper helper = new Helper();

    /** Told of each scroll: the offset and the largest offset, the header's height. */
    public interface OnScrollListener extends ScrollCallback {
    }

    /** Keeps the page part whose list scrolls after the header. */
    public class Helper {
        private ScrollableLayoutListener.ScrollStateListener container;

        public void setCurrentScrollableContainer(final ScrollableLayoutListener.ScrollStateListener container) {
            this.container = container;
            ScrollableLayout.this.setCurrentScrollableContainer(container == null ? null : new com.oblatia.ecobase.view.nestedscroll.OnScrollListener.ScrollableContainer() {
                @Override
                public View getScrollableView() {
                    return container.getScrollableView();
                }
            });
        }

        public ScrollableLayoutListener.ScrollStateListener getCurrentScrollableContainer() {
            return container;
        }

        public void setScrollStateListener(ScrollableLayoutListener.ScrollStateListener listener) {
            setCurrentScrollableContainer(listener);
        }

        boolean isTop() {
            View view = container == null ? null : container.getScrollableView();
            return view == null || !view.canScrollVertically(-1);
        }
    }

    public ScrollableLayout(Context context) {
        super(context);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Helper getHelper() {
        return helper;
    }

    public boolean canPullToRefresh() {
        return isAtTop() && helper.isTop();
    }
}
