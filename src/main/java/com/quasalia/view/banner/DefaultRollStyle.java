package com.quasalia.view.banner;

import com.braribex.touch.BannerTouchListener;

/**
 * The touch handling of a banner that sits in no refresh view: a horizontal drag stays with the
 * pager, a vertical one goes back to the scrolling parent.
 */
public class DefaultRollStyle extends BannerTouchListener {
    public DefaultRollStyle() {
        super(null);
    }
}
