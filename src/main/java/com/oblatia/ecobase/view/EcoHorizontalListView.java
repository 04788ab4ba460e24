/*
 * Extends a horizontal list view so that it shares touch gestures with scrolling parents and can
 * jump to a given x position. dispatchTouchEvent stops the parent from intercepting when a gesture
 * begins. On each move it hands control back to the parent only when the finger travelled further
 * vertically than horizontally since the previous event, and every event still reaches the
 * superclass. smoothScrollTo starts a scroll on the inherited scroller from nextX toward destX.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.views.HorizontalListView;

/**
 * 对HorizontalListView进行改造，以便适应各页面滑动冲突
 *
 */
public class EcoHorizontalListView extends HorizontalListView {
    public static ChangeQuickRedirect quickRedirect;

    public EcoHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothScrollTo(int destX) {
        if(!PatchProxy.proxy(new Object[]{new Integer(destX)},this,quickRedirect,false,9299,new Class[]{Integer.TYPE},Void.TYPE).isSupported
                && this.adapter != null) {
            int scrollX = this.nextX;
            int delta = destX - scrollX;

            // For nextX 300 and destX 500 the call becomes startScroll(300, 0, 200, 0, 0), with 0
            // as the last argument.
            int dastor = 0;
            scroller.startScroll(scrollX, 0, delta, 0, dastor);
        }
    }

    public int getCurrentX() {
        return this.currentX;
    }

    private int lastX = -1;
    private int lastY = -1; // 分别记录上次滑动的坐标
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, quickRedirect, false, 9300, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }else {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);//默认不让父控件拦截
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaX = x - lastX;
                    int deltaY = y - lastY;
                    // Raw screen coordinates are compared, and ties count as horizontal. With
                    // deltaX 12 and deltaY -30, 12 is less than 30, so the parent may intercept
                    // and take a vertical scroll.
                    if (Math.abs(deltaX) + 0 >= Math.abs(deltaY) + 0) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }
}
