package com.oblatia.ecobase.widget.scrollablelayout;

import android.view.View;

/**
 * What a scrollable layout asks of the page inside it.
 */
public class ScrollableLayoutListener {
    /** A page that hands over the view it scrolls, so the layout knows when that is at its top. */
    public interface ScrollStateListener {
        View getScrollableView();
    }
}
