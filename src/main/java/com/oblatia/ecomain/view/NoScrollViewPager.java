/*
 * ViewPager whose swipe handling can be turned off with a flag. While noScroll is true,
 * onInterceptTouchEvent and onTouchEvent both return false, so touches are neither taken from
 * children nor consumed and the pager does not follow swipes. setNoScroll(false) restores normal
 * ViewPager handling. scrollTo is left to the parent, so page changes made in code are not blocked
 * here.
 */
package com.oblatia.ecomain.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 可禁止页面滚动的ViewPager
 *
 */
public class NoScrollViewPager extends ViewPager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Defaults to true, so swiping stays disabled until setNoScroll(false) is called.
     */
    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }


    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, 12106, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 12107, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning false declines the gesture, so it goes back up to the parent views.
        return noScroll ? false : super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 12108, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False keeps the pager from intercepting, so child views go on receiving the whole touch
        // sequence.
        return noScroll ? false : super.onInterceptTouchEvent(ev);
    }

}
