package com.oblatia.ecobase.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list layout that refreshes when pulled down at its top and loads more when pulled up at its
 * end. Its children: a header (a RefreshTrigger, shown above), the list, and a footer (a
 * LoadMoreTrigger, shown below). A pull past the header's (footer's) height starts the work;
 * setRefreshing(false) and setLoadingMore(false) hide them again.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final float DRAG_RATE = 0.5f;
    private View header, target, footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true, loadMoreEnabled = true, refreshing, loadingMore;
    private int offset; // >0: header pulled out; <0: footer pulled out
    private float lastY, downY;
    private boolean dragging, pullingDown;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshTrigger) header = child;
            else if (child instanceof LoadMoreTrigger) footer = child;
            else if (target == null) target = child;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Starts the refresh (header out, listeners told), or ends it (header hidden). */
    public void setRefreshing(boolean refresh) {
        if (refresh == refreshing || (refresh && !refreshEnabled)) return;
        refreshing = refresh;
        if (refresh) {
            state(header, 0);
            moveTo(height(header), true);
            if (header instanceof RefreshTrigger) ((RefreshTrigger) header).onRefresh();
            if (onRefreshListener != null) onRefreshListener.onRefresh();
        } else {
            state(header, 3);
            moveTo(0, true);
            state(header, 4);
        }
    }

    /** Starts loading more (footer out, listeners told), or ends it (footer hidden). */
    public void setLoadingMore(boolean load) {
        if (load == loadingMore || (load && !loadMoreEnabled)) return;
        loadingMore = load;
        if (load) {
            state(footer, 0);
            moveTo(-height(footer), true);
            if (footer instanceof LoadMoreTrigger) ((LoadMoreTrigger) footer).onLoadMore();
            if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
        } else {
            state(footer, 3);
            moveTo(0, true);
            state(footer, 4);
        }
    }

    /** 0 prepare, 2 release, 3 complete, 4 reset. */
    private static void state(View view, int which) {
        if (!(view instanceof SwipeStateListener)) return;
        SwipeStateListener l = (SwipeStateListener) view;
        if (which == 0) l.onPrepare();
        else if (which == 2) l.onRelease();
        else if (which == 3) l.onComplete();
        else l.onReset();
    }

    private static int height(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    private void moveTo(int newOffset, boolean automatic) {
        offset = newOffset;
        View moving = offset >= 0 ? header : footer;
        if (moving instanceof SwipeStateListener) ((SwipeStateListener) moving).onMove(Math.abs(offset), !refreshing && !loadingMore, automatic);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) target.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) header.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), wrap);
        if (footer != null) footer.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), wrap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop(), width = r - l - getPaddingLeft() - getPaddingRight();
        if (target != null) target.layout(left, top + offset, left + width, top + offset + target.getMeasuredHeight());
        if (header != null) header.layout(left, top + offset - height(header), left + width, top + offset);
        if (footer != null) {
            int bottom = top + (target == null ? 0 : target.getMeasuredHeight()) + offset;
            footer.layout(left, bottom, left + width, bottom + height(footer));
        }
    }

    private boolean canPullDown() {
        return refreshEnabled && !refreshing && !loadingMore && header != null && target != null && !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return loadMoreEnabled && !refreshing && !loadingMore && footer != null && target != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    dragging = true;
                    pullingDown = dy > 0;
                    lastY = ev.getY();
                    state(dy > 0 ? header : footer, 0);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return onInterceptTouchEvent(ev);
                int next = offset + (int) ((ev.getY() - lastY) * DRAG_RATE);
                lastY = ev.getY();
                moveTo(pullingDown ? Math.max(0, next) : Math.min(0, next), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                View pulled = offset >= 0 ? header : footer;
                state(pulled, 2);
                if (offset > 0 && offset >= height(header)) setRefreshing(true);
                else if (offset < 0 && -offset >= height(footer)) setLoadingMore(true);
                else {
                    moveTo(0, true);
                    state(pulled, 4);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
