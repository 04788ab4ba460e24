/*
 * Shows a draggable floating ball in a window managed through WindowManager. setWindowManager must
 * supply the manager and layout params before the ball can move. On each touch, a down records the
 * start point and time, each move sets the window's y from the finger, and an up snaps x to the
 * nearer side, checks for a tap and reports the final position to the listener.
 */
package com.quasalia.utils.floatview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.quasalia.R;
import com.quasalia.utils.DensityUtil;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;

/**
 * 功能：自定义悬浮球
 *
 * @Description: 真实返利悬浮球
 */
public class DragFloatView extends RelativeLayout {
    private WindowManager wm = null;
    private WindowManager.LayoutParams wmParams = null;
    private float mStartX, mTouchStartX;
    private float mStartY, mTouchStartY;
    private float mLastY;
    private float mLastX;
    private float y;
    private float x;
    private int screenHeight;
    private int screenWidth;
    private long mLastTime;
    private long mCurrentTime;

    /**
     * Every x written by updateViewPosition and autoAnimTranslate is clamped into the range from
     * mleftX to mRightX.
     */
    private int mleftX;// 左边界X坐标
    private int mRightX;// 右边界X坐标

    /**
     * The view starts GONE, so show must be called before it appears, even after it is added to a
     * window.
     */
    public DragFloatView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_float_view_normal, this);
        setVisibility(View.GONE);
    }

    /**
     * Removes the view from the window manager only when setWindowManager has supplied one;
     * otherwise it just hides.
     */
    public void destroy() {
        hide();
        if (wm != null) {
            wm.removeViewImmediate(this);
        }
    }

    /**
     * Returns early when already visible, so repeated calls do not report exposure again.
     */
    public void show() {
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
        if(!isExposure){
            HomeGaController.Companion.getInstance().exposureRealTimeRebateEntry(new HomeGaModel());
            isExposure = true;
        }
    }

    /**
     * Static, so the exposure event is sent at most once for all instances while the class stays
     * loaded.
     */
    private static boolean isExposure = false;

    public void hide() {
        if (getVisibility() == View.GONE) {
            return;
        }
        setVisibility(View.GONE);
    }

    FloatViewClickListener listener = null;

    /**
     * Screen size is read once here, and later drags and edge snapping use these values.
     */
    public void setWindowManager(WindowManager wmType, WindowManager.LayoutParams wmParamsType) {
        wm = wmType;
        wmParams = wmParamsType;
        screenWidth = DensityUtil.getScreenWidth();
        screenHeight = DensityUtil.getScreenHeight();
    }

    float eventRawY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY();
        eventRawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取到按压位置相对于控件的坐标，用于实现移动悬浮窗口 mTouchStartX：相对于View的X mStartX：相对于屏幕边界的x mTouchStartY：相对于View的Y mStartY：相对于边界的Y
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mStartX = event.getRawX();
                mStartY = event.getRawY();
                // The start point and time are compared with the up event to tell a tap from a
                // drag.
                mLastTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                mLastX = event.getRawX(); // 抬起时x坐标
                mLastY = event.getRawY(); // 抬起时y坐标
                updateViewPosition();
                if (wmParams != null) {
                    // With screenWidth 1080, x 300 is at most 540 and shifts by -300 to 0, while x
                    // 700 shifts by 380 to 1080; autoAnimTranslate then clamps either result.
                    int mParamsX = wmParams.x;
                    if (mParamsX <= screenWidth / 2) {
                        autoAnimTranslate(-mParamsX);
                    } else {
                        autoAnimTranslate(screenWidth - mParamsX);
                    }
                }
                // A tap needs under 800 ms and under 10 px of raw movement per axis. For example,
                // down at (100, 200) and up at (105, 206) after 300 ms counts as a tap. Raw
                // coordinates are used, so the snap above does not affect this test.
                mCurrentTime = System.currentTimeMillis();
                // 判断是否为点击事件
                if (mCurrentTime - mLastTime < 800 && Math.abs(mStartX - mLastX) < 10f && Math.abs(mStartY - mLastY) < 10f) {
                    if (listener != null) {
                        listener.onFloatViewClicked();
                    }
                }

                // 回调手指抬起坐标，在没有初始化 wmParams 的情况下使用球在屏幕上的xy
                Log.e("MainActivity", "evnet FloatView X: " + event.getX() + ",Y:" + event.getY());
                int[] location = new int[2];
                this.getLocationOnScreen(location);
                // These locals shadow the x and y fields, so the fields keep the raw touch
                // position.
                int x = location[0];
                int y = location[1];
                Log.e("MainActivity", "location x: " + x + ",location y:" + y);
                if (listener != null) {
                    if (wmParams != null) {
                        listener.onActionUp(wmParams.x, wmParams.y);
                    } else {
                        listener.onActionUp(x, y);
                    }
                }
                break;
            default:
                break;
        }
        return true;// 消费所有触摸事件
    }

    // 更新View在父控件中的位置
    private void updateViewPosition() {
        if (wmParams != null && wm != null) {
            Log.e("DragFloatView", "y:" + (y));
            Log.e("DragFloatView", "mTouchStartY:" + (mTouchStartY));
            Log.e("DragFloatView", "mStartY:" + (mStartY));
            // y is measured up from the screen bottom: with screenHeight 1920 and the finger at
            // raw y 500, y becomes 1420. A raw y of 0 or less is capped at screenHeight, and there
            // is no lower cap. x is only clamped here.
            wmParams.y = (int) (screenHeight - eventRawY);
            Log.e("DragFloatView", "wmParams.y:" + wmParams.y);

            // 限制圆点的移动范围
            if (wmParams.y >= screenHeight) {//当控件的y坐标大于屏幕
                wmParams.y = screenHeight;
            }
            if (wmParams.x <= mleftX) {//不能超出左边界
                wmParams.x = mleftX;
            }

            if (wmParams.x >= mRightX) {
                wmParams.x = mRightX;
            }

            wm.updateViewLayout(this, wmParams); // 刷新显示
        }
    }

    /**
     * Reads the status bar height by reflection on the platform's internal dimension class. Any
     * failure is printed and the method returns -1.
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }


    public void setOnClicklinstener(FloatViewClickListener l) {
        this.listener = l;
    }

    /**
     * onActionUp fires on every up, after onFloatViewClicked, which fires only for a tap.
     */
    public interface FloatViewClickListener {

        void onFloatViewClicked();

        void onActionUp(int x, int y);
    }

    /**
     * @Description: 自动回到左边或者靠右边
     */
    private void autoAnimTranslate(int SPEED) {
        if (wmParams != null && wm != null) {
            wmParams.x = wmParams.x + SPEED;
            if (wmParams.x <= mleftX) {//不能超出左边界
                wmParams.x = mleftX;
            }
            if (wmParams.x >= mRightX) {//不能超出右边界
                wmParams.x = mRightX;
            }
            wm.updateViewLayout(this, wmParams);
        }
    }

}
