/*
 * Home-page NestedScrollView that keeps the standard nested pre-scroll behaviour and logs how much
 * vertical distance it consumed before the scrolling child handles the rest. Each constructor only
 * passes its arguments to the superclass.
 */
package com.quasalia.ui.main.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义首页NestedScrollView
 */
public class HomeNestedScrollView extends NestedScrollView{
    public static ChangeQuickRedirect changeQuickRedirect;
    public HomeNestedScrollView(Context context) {
        super(context);
    }

    public HomeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {//这个方法会先于RecyclerView的onNestedScroll调用
        // If the patch proxy reports the call as supported, the patched code handles it, and
        // neither the default handling nor the log runs.
        if (PatchProxy.proxy(new Object[]{target, new Integer(dx), new Integer(dy), consumed}, this, changeQuickRedirect, false, 3873, new Class[]{View.class, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed);
        //consumed：用于告知ChildView，给它分配了多少任务，当consumed从NestedScrollView返回后，
        // 说明NestedScrollView需要消费多少滚动距离
        Log.e("test222","HomeNestedScrollView---onNestedPreScroll----consumed[1]:" + consumed[1]);
    }

}
