package com.qiyukf.nim.uikit.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The chat's message list: tells its listener when it is touched, starts to scroll or changes size (the
 * keyboard opening or closing).
 */
public class MessageListView extends AutoRefreshListView {
    public interface OnListViewEventListener {
        void onListViewTouched();

        void onListViewStartScroll();

        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private OnListViewEventListener listener;

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListViewEventListener(OnListViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && listener != null) listener.onListViewTouched();
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollStart() {
        if (listener != null) listener.onListViewStartScroll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) listener.onSizeChanged(w, h, oldw, oldh);
    }
}
