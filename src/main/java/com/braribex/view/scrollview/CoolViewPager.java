package com.braribex.view.scrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.braribex.view.scrollview.transformer.DefaultVerticalTransformer;

import java.lang.reflect.Field;

/**
 * A ViewPager that can page vertically, turn its pages by itself (forwards or backwards, looping
 * at the ends) and take a set time for each page turn.
 */
public class CoolViewPager extends ViewPager implements ICoolViewPagerFeature {
    public enum ScrollMode { HORIZONTAL, VERTICAL }

    public enum AutoScrollDirection { FORWARD, BACKWARD }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ScrollMode mScrollMode = ScrollMode.HORIZONTAL;
    private AutoScrollDirection mDirection = AutoScrollDirection.FORWARD;
    private boolean mAutoScroll;
    private boolean mInfiniteLoop = true;
    private int mInterval = 3000;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            autoScrollNextPage();
            if (mAutoScroll) mHandler.postDelayed(this, mInterval);
        }
    };

    public CoolViewPager(Context context) {
        this(context, null);
    }

    public CoolViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrollMode(ScrollMode scrollMode) {
        mScrollMode = scrollMode;
        setPageTransformer(false, scrollMode == ScrollMode.VERTICAL ? new DefaultVerticalTransformer() : null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setAutoScrollDirection(AutoScrollDirection direction) { mDirection = direction; }

    /** Turns pages every durationArgs[0] ms (3 s when not given) while isLoop is true. */
    @Override
    public void setAutoScroll(boolean isLoop, int... durationArgs) {
        mAutoScroll = isLoop;
        if (durationArgs != null && durationArgs.length > 0 && durationArgs[0] > 0) mInterval = durationArgs[0];
        mHandler.removeCallbacks(mNext);
        if (mAutoScroll) mHandler.postDelayed(mNext, mInterval);
    }

    @Override
    public void setInfiniteLoop(boolean loop) { mInfiniteLoop = loop; }

    /** With wantParam, a page turn takes params[0] ms. */
    @Override
    public void setScrollDuration(boolean wantParam, int... params) {
        if (!wantParam || params == null || params.length == 0) return;
        final int duration = params[0];
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDrawEdgeEffect(boolean drawEdgeEffect) { setOverScrollMode(drawEdgeEffect ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER); }

    @Override
    public void setEdgeEffectColor(int edgeEffectColor) {
    }

    @Override
    public void autoScrollNextPage() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) return;
        int next = getCurrentItem() + (mDirection == AutoScrollDirection.FORWARD ? 1 : -1);
        if (next >= count || next < 0) {
            if (!mInfiniteLoop) return;
            next = (next + count) % count;
            setCurrentItem(next, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    /** In vertical mode a vertical drag is handed to the pager as a horizontal one. */
    private MotionEvent swap(MotionEvent ev) {
        float w = getWidth(), h = getHeight();
        ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mScrollMode != ScrollMode.VERTICAL) return super.onInterceptTouchEvent(ev);
        boolean intercepted = super.onInterceptTouchEvent(swap(ev));
        swap(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(mScrollMode == ScrollMode.VERTICAL ? swap(ev) : ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
