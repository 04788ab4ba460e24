package com.library.view.newrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.library.view.newrollviewpager.adapter.LoopPagerAdapter;

/**
 * A banner: a ViewPager of the adapter's pages that turns to the next page every play delay (0 =
 * never), with a hint view (dots) at the bottom that shows the current page.
 */
public class RollPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private final RollViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mHintView;
    private int mHintWidth = LayoutParams.WRAP_CONTENT, mHintHeight = LayoutParams.WRAP_CONTENT;
    private int mPlayDelay;
    private boolean mPaused;
    private OnPageSelectListener mPageSelectListener;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter a = mViewPager.getAdapter();
            if (a != null && a.getCount() > 1) mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % a.getCount(), true);
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new RollViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /** The number of real pages (a looping adapter repeats them). */
    public int getCount() {
        PagerAdapter a = mViewPager.getAdapter();
        if (a instanceof LoopPagerAdapter) return ((LoopPagerAdapter) a).getRealCount();
        return a == null ? 0 : a.getCount();
    }

    private int realPosition(int position) {
        int n = getCount();
        return n == 0 ? 0 : position % n;
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter && ((LoopPagerAdapter) adapter).isLooping()) {
            int n = getCount();
            mViewPager.setCurrentItem(adapter.getCount() / 2 / n * n, false);
        }
        if (mHintView instanceof HintView) {
            ((HintView) mHintView).initView(getCount(), 1);
            ((HintView) mHintView).setCurrent(realPosition(mViewPager.getCurrentItem()));
        }
        schedule();
    }

    /** The dots view (a View that is a HintView); null shows none. */
    public void setHintView(HintView hintView) {
        if (mHintView != null) removeView(mHintView);
        mHintView = hintView instanceof View ? (View) hintView : null;
        if (mHintView == null) return;
        LayoutParams lp = new LayoutParams(mHintWidth == LayoutParams.WRAP_CONTENT ? LayoutParams.MATCH_PARENT : mHintWidth, mHintHeight);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mHintView, lp);
        hintView.initView(getCount(), 1);
        hintView.setCurrent(realPosition(mViewPager.getCurrentItem()));
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        if (mHintView != null) mHintView.setPadding(left, top, right, bottom);
    }

    /** The size of the hint area. */
    public void setHintViewWH(int width, int height) {
        mHintWidth = width;
        mHintHeight = height;
        if (mHintView != null) {
            mHintView.getLayoutParams().height = height;
            mHintView.requestLayout();
        }
    }

    /** ms between page turns; 0 or less stops them. */
    public void setPlayDelay(int delay) {
        mPlayDelay = delay;
        schedule();
    }

    public void setRollViewEventListener(RollViewPagerEventListener listener) {
        mViewPager.setRollViewPagerEventListener(listener);
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        mPageSelectListener = listener;
    }

    public void pause() {
        mPaused = true;
        mHandler.removeCallbacks(mNext);
    }

    public void resume() {
        mPaused = false;
        schedule();
    }

    private void schedule() {
        mHandler.removeCallbacks(mNext);
        if (!mPaused && mPlayDelay > 0 && getCount() > 1) mHandler.postDelayed(mNext, mPlayDelay);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPageSelectListener != null) mPageSelectListener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (mHintView instanceof HintView) ((HintView) mHintView).setCurrent(realPosition(position));
        if (mPageSelectListener != null) mPageSelectListener.onPageSelected(realPosition(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) mHandler.removeCallbacks(mNext);
        else if (state == ViewPager.SCROLL_STATE_IDLE) schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
