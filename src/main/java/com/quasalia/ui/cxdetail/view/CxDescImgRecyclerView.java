/*
 * A RecyclerView whose own touch handling is switched off, so it neither scrolls nor consumes
 * gestures by itself.
 */
package com.quasalia.ui.cxdetail.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Description:返利详情 图文详情
 */
public class CxDescImgRecyclerView extends RecyclerView {
    public CxDescImgRecyclerView(Context context) {
        super(context);
    }

    public CxDescImgRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CxDescImgRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false reports every event as unhandled, so the event goes back up to the parent
     * views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        //禁止recyclerView触摸事件
       return false;
    }
}
