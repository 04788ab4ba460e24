package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout of a header and a scrollable view: pulling down while the view is at its top
 * shows the header, and releasing past the threshold starts a refresh until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** A refresh listener that is told about the pull itself too. */
    public interface OnPullRefreshListener extends OnRefreshListener {
        void onPull(int distance);
    }

    protected final TextView header;
    protected final T refreshableView;
    private final int touchSlop;
    private final int threshold;
    private boolean enabled = true, refreshing, dragging;
    private float downY;
    private OnRefreshListener listener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view is scrolled to its top, so a pull down should refresh. */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPullDownToRefreshEnabled(boolean enabled) {
        setPullToRefreshEnabled(enabled);
    }

    public boolean isPullToRefreshEnabled() {
        return enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing header and calls the listener. */
    public void setRefreshing() {
        if (refreshing) return;
        refreshing = true;
        setHeader(threshold, "正在刷新...");
        if (listener != null) listener.onRefresh();
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeader(0, "");
    }

    public void release() {
        listener = null;
        onRefreshComplete();
    }

    private void setHeader(int height, String text) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
        header.setText(text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled || refreshing) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && isReadyForPull()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        int distance = (int) ((ev.getY() - downY) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeader(distance, distance >= threshold ? "释放立即刷新" : "下拉刷新");
                if (listener instanceof OnPullRefreshListener) ((OnPullRefreshListener) listener).onPull(distance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (distance >= threshold && ev.getAction() == MotionEvent.ACTION_UP) {
                    refreshing = false;
                    setRefreshing();
                } else {
                    setHeader(0, "");
                }
                return true;
            default:
                return true;
        }
    }
}
