/*
 * A RelativeLayout that tracks drags when the Session price chart switch is non-zero. It then asks
 * its grandparent not to intercept moves, and lets it intercept again once a move step is clearly
 * vertical. Its own interception is always left to RelativeLayout.
 */
package com.quasalia.ui.cxdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.quasalia.utils.DensityUtil;
import com.talvotix.utils.Session;

public class WebViewContainer extends RelativeLayout {

    private float lastX;
    private float lastY;
    private static final int DEFAULT_VALUE = 0;

    public WebViewContainer(Context context) {
        super(context);
    }

    public WebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(Session.getInstance().getPriceChartSwitch() == DEFAULT_VALUE){
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction();
        switch(action){
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:

                // Each move first blocks interception by the grandparent, then releases it if the
                // step since the previous event is steep and more than 10 dp vertically.
                requestDisallowParentIntercept(true);
                float oldX = lastX;
                float oldY = lastY;
                lastX = ev.getX();
                lastY = ev.getY();

                // For example, a step of 4 px across and 30 px down gives ratio 7.5, above 1.732,
                // which is roughly 60 degrees. With offsetX 0 and offsetY above 0 the ratio is
                // infinity, so the step counts as vertical; with both 0 it is NaN and the test
                // fails.
                float offsetX = Math.abs(oldX - lastX);
                float offsetY = Math.abs(oldY - lastY);

                //offsetY / offsetX 为滑动角度的正切值   这里计算 px为单位
                if(offsetY/offsetX > 1.732 && offsetY > DensityUtil.dip2px(getContext()
                        ,10)){
                    //说明是上下滑动 允许父布局拦截事件
                    requestDisallowParentIntercept(false);
                }

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The request skips the direct parent and goes to the grandparent; nothing is sent if either
     * one is missing.
     */
    private void requestDisallowParentIntercept(boolean isDisallow) {
        ViewParent parent1 = getParent();
        if (parent1 != null) {
            ViewParent parent2 = parent1.getParent();
            if (parent2 != null) {
                parent2.requestDisallowInterceptTouchEvent(isDisallow);
            }
        }
    }
}
