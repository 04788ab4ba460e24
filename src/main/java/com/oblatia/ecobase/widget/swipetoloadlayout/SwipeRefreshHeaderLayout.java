/*
 * A FrameLayout that implements RefreshTrigger and SwipeStateListener with empty bodies for all
 * six callbacks. On its own it only shows its children and ignores every refresh and swipe event;
 * any reaction must come from a subclass that overrides them.
 */
package com.oblatia.ecobase.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;

public class SwipeRefreshHeaderLayout extends FrameLayout implements RefreshTrigger, SwipeStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here with null attributes and style 0, so setup placed here
     * runs on every construction path.
     */
    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPrepare() {
    }

    /**
     * Scroll offset and both flags are ignored.
     */
    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onReset() {
    }
}
