// Stand-in for XRefreshView (the pull-to-refresh library is not served by a registry): a vertical layout whose
// header, a custom IHeaderCallBack view, is pulled down over its content; let go past the header's height it refreshes.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends LinearLayout {
    private View header;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = true;
    private boolean refreshing;
    /** Whether a pull-down refresh runs (the field the library shows). */
    public boolean mPullRefreshing;
    private boolean disallowIntercept;
    private int pinnedTime;
    private boolean pinnedContent;
    private long lastRefreshTime = -1;
    private float lastY;
    private int offset;
    private final int touchSlop;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCustomHeaderView(View headerView) {
        if (!(headerView instanceof IHeaderCallBack)) throw new RuntimeException("headerView must implement IHeaderCallBack");
        if (header != null) removeView(header);
        header = headerView;
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        post(new Runnable() {
            @Override
            public void run() {
                moveHeader(0);
            }
        });
    }

    private IHeaderCallBack callBack() {
        return (IHeaderCallBack) header;
    }

    private int headerHeight() {
        int h = callBack().getHeaderHeight();
        return h > 0 ? h : header.getMeasuredHeight();
    }

    /** Puts the header offset pixels into view: above it, it is hidden by a negative top margin. */
    private void moveHeader(int newOffset) {
        if (header == null) return;
        int old = offset;
        offset = Math.max(0, newOffset);
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.topMargin = offset - headerHeight();
        header.setLayoutParams(lp);
        int h = Math.max(1, headerHeight());
        callBack().onHeaderMove((double) offset / h, offset, offset - old);
        if (listener != null) listener.onHeaderMove((double) offset / h, offset);
    }

    public void setXRefreshViewListener(XRefreshViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setPinnedTime(int time) {
        pinnedTime = time;
    }

    public void setPinnedContent(boolean pinned) {
        pinnedContent = pinned;
    }

    public void disallowInterceptTouchEvent(boolean disallow) {
        disallowIntercept = disallow;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void startRefresh() {
        startRefresh(false);
    }

    private void startRefresh(boolean pullDown) {
        if (!pullRefreshEnable || refreshing || header == null) return;
        refreshing = mPullRefreshing = true;
        moveHeader(headerHeight());
        callBack().onStateRefreshing();
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(pullDown);
        }
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    public void stopRefresh(boolean success) {
        if (!refreshing) return;
        refreshing = mPullRefreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        if (header == null) return;
        callBack().onStateFinish();
        callBack().setRefreshTime(lastRefreshTime);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                moveHeader(0);
                callBack().onStateNormal();
            }
        }, pinnedTime);
    }

    /** Moves the header by offsetY pixels from where it is (duration is not animated here). */
    public void startScroll(int offsetY, int duration) {
        moveHeader(offset + offsetY);
    }

    public void stopLoadMore() {
    }

    // Short names that some files call these by: g() ends a refresh, e() a load-more, a(disallow) keeps touches.
    public void g() {
        stopRefresh();
    }

    public void e() {
        stopLoadMore();
    }

    public void a(boolean disallow) {
        disallowInterceptTouchEvent(disallow);
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) return !child.canScrollVertically(-1);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disallowIntercept || !pullRefreshEnable || header == null || refreshing) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return ev.getY() - lastY > touchSlop && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null || refreshing) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int dy = (int) ((ev.getY() - lastY) / 1.8f);
                lastY = ev.getY();
                moveHeader(offset + dy);
                if (offset >= headerHeight()) callBack().onStateReady();
                else callBack().onStateNormal();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onRelease(offset);
                if (offset >= headerHeight()) startRefresh(true);
                else moveHeader(0);
                return true;
        }
        return true;
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    /** The listener under the short names that some files use: a() a pull-down refresh, b(isSilence) a load-more. */
    public static class a extends SimpleXRefreshListener {
        public void a() {
        }

        public void b(boolean isSilence) {
        }

        @Override
        public void onRefresh() {
            a();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            b(isSilence);
        }
    }

    public static class a_2 extends a {
    }

    public static class e_2 extends SimpleXRefreshListener {
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }
}
