/*
 * RecyclerView subclass that pauses image loading during fling scrolls and resumes it when
 * scrolling stops or the user drags. Every constructor installs the same scroll listener, which
 * calls ImageLoader2 with the view's context and that context's hashCode.
 */
package com.oblatia.period.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.oblatia.sdk.common.image.ImageLoader2;

public class UnPicScrollRecycleView extends RecyclerView {
    public UnPicScrollRecycleView(Context context) {
        super(context);
        setupScrollListener(context);
    }

    /**
     * The context is captured once for each listener; scroll states other than the three handled
     * leave image requests unchanged.
     */
    private void setupScrollListener(final Context context) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // 在空闲或者触发滑动时继续图片加载
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Resume and pause receive the same context and hashCode pair, so a resume
                        // here matches the earlier pause.
                        ImageLoader2.getInstance().resumeRequests(context, context.hashCode());
                        break;

                    // 在惯性滑动时暂停图片加载
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ImageLoader2.getInstance().pauseRequests(context, context.hashCode());
                        break;
                }

            }
        });
    }

    public UnPicScrollRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupScrollListener(context);
    }

    public UnPicScrollRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupScrollListener(context);
    }
}
