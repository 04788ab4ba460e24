/*
 * Wraps an Activity's content in a FrameLayout that can swallow touches outside a set of allowed
 * views. After attach, each touch reaching the wrapper asks the callback whether to intercept. If
 * it says yes and the touch lies outside every allowed view, onIntercepted runs and the event is
 * kept from the content.
 */
package com.velmefen.seeyou.ui.activity.community.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在Activity内容外包一层布局，拦截touch处理
 */
public class InterceptTouchHelper {

    private final int[] viewIds;//哪些视图允许接受事件分发
    @Nullable
    private InterceptCallback callback;//拦截回调

    /**
     * Views found by id stay cached for the helper's lifetime; ids not yet found are looked up
     * again on every touch.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    private int[] location = new int[2];
    private Activity activity;

    public InterceptTouchHelper(@NonNull int[] viewIds, @Nullable InterceptCallback callback) {
        // Cloned so later changes to the caller's array do not change which views are allowed.
        this.viewIds = viewIds.clone();
        this.callback = callback;
    }

    /**
     * 检测触点是否落在允许的View上
     *
     * @param event 触点事件
     * @return true 落在其中某个View上，否则不在
     */
    private boolean hitTestViews(MotionEvent event) {
        for (int id : viewIds) {
            View v = viewCache.get(id);
            if (v == null) {
                v = activity.findViewById(id);
                if (v == null) {
                    continue;
                } else {
                    viewCache.put(id, v);
                }
            }

            if (isTouchInView(event, v)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测触点是否落在View上
     *
     * @param event 触点事件
     * @param view  需检测的View
     * @return true 为落在view区域上
     */
    private boolean isTouchInView(MotionEvent event, View view) {
        view.getLocationOnScreen(location);
        // Screen coordinates on both sides, edges inclusive: a view at x 100 with width 50 accepts
        // raw x from 100 to 150.
        return location[0] <= event.getRawX()
                && location[0] + view.getWidth() >= event.getRawX()
                && location[1] <= event.getRawY()
                && location[1] + view.getHeight() >= event.getRawY();

    }

    /**
     * @return true表示需要拦截，否则反
     */
    private boolean canIntercept() {
        return callback != null && callback.shouldIntercept();
    }

    /**
     * 拦截touch并回调
     *
     * @param event 触点事件
     * @return true消费事件，否则反
     */
    private boolean interceptTouch(MotionEvent event) {
        if (!canIntercept()) {//不拦截
            return false;
        }

        // A touch on an allowed view is never intercepted, even when the callback asks for
        // interception.
        if (hitTestViews(event)) {//允许分发
            return false;
        }

        if (callback != null) {
            //拦截后的回调
            callback.onIntercepted();
        }

        // Returning true from onInterceptTouchEvent routes the event to the wrapper instead of the
        // wrapped content.
        return true;//true消费事件
    }


    /**
     * @param activity 贴附到某个Activity上
     */
    public void attach(Activity activity) {
        // Only the first attach takes effect; later calls, even with another Activity, are
        // ignored.
        if (this.activity != null) {
            return;
        }

        this.activity = activity;

        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        //1 移除DecorView 上的父布局
        decor.removeView(content);

        InterceptLayout layout = new InterceptLayout(this.activity);
        //2 包一层回Decor上
        layout.addView(content);
        // Index 0 puts the wrapper in the content's original position among the decor view's
        // children.
        decor.addView(layout, 0);

    }

    /**
     * 拦截外部点击
     */
    private class InterceptLayout extends FrameLayout {
        public InterceptLayout(@NonNull Context context) {
            super(context);
        }

        public InterceptLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public InterceptLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return interceptTouch(ev);
        }
    }

    /**
     * 拦截回调，当交给Window处理前最后一次拦截机会
     */
    public interface InterceptCallback {

        /**
         * @return true 为执行，否则反
         */
        boolean shouldIntercept();

        void onIntercepted();
    }
}
