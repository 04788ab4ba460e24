/*
 * Subclass of ViewPager that keeps two direction flags, both starting true, with a getter and
 * setter for each. Every touch dispatch first goes through a Robust patch check and falls back to
 * standard ViewPager handling.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PanicBuyingViewPager extends ViewPager {
    /**
     * Static hook passed to the PatchProxy.proxy call in dispatchTouchEvent, so the patch library
     * can redirect that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean scrollableLeft = true;
    private boolean scrollableRight = true;

    private float touchStartX;
    private float touchStartY;

    public PanicBuyingViewPager(Context context) {
        super(context);
    }

    /**
     * Android calls this constructor when inflating the view from XML, passing the layout
     * attributes.
     */
    public PanicBuyingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Robust hotfix hook: a patch may replace this method's behaviour
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 5689,
                new Class[]{MotionEvent.class}, boolean.class);
        // If a patch handled the call, its boxed Boolean result is unwrapped and returned.
        // Otherwise ViewPager's own dispatch runs unchanged.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : super.dispatchTouchEvent(ev);
    }

    public boolean isScrollableLeft() {
        return scrollableLeft;
    }

    /**
     * Only stores the flag; no layout or redraw is triggered here.
     */
    public void setScrollbleLeft(boolean scrollbleLeft) {
        this.scrollableLeft = scrollbleLeft;
    }

    public boolean isScrollableRight() {
        return scrollableRight;
    }

    public void setScrollbleRight(boolean scrollbleRight) {
        this.scrollableRight = scrollbleRight;
    }
}
