/*
 * Horizontal LinearLayout that holds a left view and a right view supplied by a subclass, and
 * slides between them by changing its own scrollX. The constructors create the Scroller and add
 * both children, starting scrolled by the left width so that the right view shows. The smooth
 * methods feed the Scroller and computeScroll applies its positions frame by frame, while the snap
 * methods jump at once.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 左右滑动开的容器控件
 */
public abstract class LeftCheckScrollerView extends LinearLayout {
    public static ChangeQuickRedirect redirect;
    private Scroller scroller;

    public LeftCheckScrollerView(Context context) {
        super(context);
        scroller = new Scroller(context);
        setupViews();
    }

    public LeftCheckScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        setupViews();
    }

    /**
     * The four abstract getters are called from the constructors through setupViews, so they run
     * before the subclass's own constructor body and field initialisers.
     */
    public abstract View getLeftView();

    public abstract int getLeftWidth();

    public abstract View getRightView();

    public abstract int getRightWidth();

    private void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 9347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception while building is printed and swallowed, which can leave the layout with
        // one child or none.
        try {
            View leftView = getLeftView();
            View rightView = getRightView();
            setOrientation(HORIZONTAL);
            LayoutParams params = new LayoutParams(getLeftWidth(), LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            addView(leftView, params);
            LayoutParams params2 = new LayoutParams(getRightWidth(), LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.CENTER;
            addView(rightView, params2);
            // A scrollX equal to the left width hides the left view; a scrollX of 0 shows it.
            scrollTo(getLeftWidth(), 0);//可见部分为右边第二个参数布局
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 9348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each frame advances the Scroller, applies its position and asks for another frame until
        // the Scroller reports that it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public void smoothScrollToLeft(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, redirect, false, 9349, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always starts from scrollX equal to the left width, whatever the current position: with
        // a left width of 200 and a duration of 300, x moves from 200 to 0 over 300 ms.
        scroller.startScroll(getLeftWidth(), 0, -getLeftWidth(), 0, duration);
        invalidate();
    }

    public void smoothScrollToRight(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, redirect, false, 9350, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Mirror of smoothScrollToLeft, animating x from 0 up to the left width.
        scroller.startScroll(0, 0, getLeftWidth(), 0, duration);
        invalidate();
    }

    public void snapToLeft() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 9351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scrollTo(0, 0);
    }

    public void snapToRight() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 9352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scrollTo(getLeftWidth(), 0);
    }
}
