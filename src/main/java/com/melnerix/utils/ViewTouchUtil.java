/*
 * Turns a view's raw touch stream into down, move and stop callbacks that carry a gesture
 * direction and fling velocities. setOnTouchUtilsListener attaches an OnTouchUtilsListener, whose
 * onTouch first feeds each event to a VelocityTracker and then routes it to onTouchDown,
 * onTouchMove or onTouchUp. Per-gesture state (down point, last point, drag state, direction)
 * lives in the listener instance. It is set on down and cleared by reset after up or cancel, so
 * views sharing one instance share that state. The up handler also chooses between click and long
 * click when no drag was detected. The two concrete listeners only log and differ in whether they
 * consume events.
 */
package com.melnerix.utils;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.oblatia.sdk.core.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewTouchUtil {
    /**
     * Distinct bit values; the listener assigns exactly one of them per gesture, or DIRECTION_NONE
     * before dragging starts.
     */
    public static final int DIRECTION_NONE = 0x0;
    public static final int DIRECTION_LEFT = 0x1;
    public static final int DIRECTION_UP = 0x2;
    public static final int DIRECTION_RIGHT = 0x4;
    public static final int DIRECTION_DOWN = 0x8;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {

    }

    /**
     * Don't let anyone instantiate this class.
     */
    private ViewTouchUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 设置view的touch监听器
     *
     * @param view
     * @param onTouchUtilsListener
     */
    public static void setOnTouchUtilsListener(View view, OnTouchUtilsListener onTouchUtilsListener) {
        // A null view or listener is ignored silently; otherwise this replaces any touch listener
        // already set on the view.
        if (view != null && onTouchUtilsListener != null) {
            view.setOnTouchListener(onTouchUtilsListener);
        }
    }

    public abstract static class OnTouchUtilsListener implements View.OnTouchListener {
        /**
         * Used twice: as the velocity unit in milliseconds, so velocities are pixels per second,
         * and as the longest press in ms that still counts as a click rather than a long click.
         */
        private static final int CLICK_TIME_LIMIT = 1000;

        private static final int STATE_IDLE = 0;
        private static final int STATE_DRAGGING = 1;
        private static final int STATE_RELEASED = 2;
        /**
         * Raw screen coordinates; -1 in downX marks that no gesture is in progress.
         */
        private int lastX;
        private int lastY;
        private int downX;
        private int downY;


        private int moveState;//移动状态，取 STATE_* 值
        private int direction; // 滑动方向，取 DIRECTION_* 值
        private int touchSlop;//移动时认为移动了的最短距离

        private VelocityTracker velocityTracker;
        /**
         * Fling bounds, touch slop and the tracker are filled lazily in onTouch from the view's
         * ViewConfiguration, because no Context is available at construction.
         */
        private int maxFlingVelocity;
        private int minFlingVelocity;

        public OnTouchUtilsListener() {
            // Starts with the no-gesture marker, so a move that arrives before any down is treated
            // as the start of a gesture.
            reset(-1, -1);
        }

        /**
         * Starts a new gesture at the given point, or with -1 ends it. It clears the tracker's
         * samples but keeps the tracker object.
         */
        private void reset(int downX, int downY) {
            this.downX = downX;
            this.downY = downY;
            this.lastX = downX;
            this.lastY = downY;
            this.moveState = STATE_IDLE;
            this.direction = DIRECTION_NONE;
            if (null != velocityTracker) {
                velocityTracker.clear();
            }
        }


        //手指按下,返回true就消费触摸事件，返回false就传递给父控件
        public abstract boolean onDown(View v, int x, int y, MotionEvent event);

        //手指移动
        public abstract boolean onMove(View v, @Direction int direction, int currentX, int currentY, int rawX, int rawY, int totalX, int totalY, MotionEvent event);

        //手指抬起
        public abstract boolean onStop(View v, @Direction int direction, int currentX, int currentY, int totalX, int totalY, int vX, int vY, MotionEvent event);


        /**
         * Raw screen coordinates keep positions comparable even if the view moves during the drag;
         * onDown decides whether the gesture is consumed.
         */
        public boolean onTouchDown(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            reset(x, y);
            v.setPressed(true);
            return onDown(v, x, y, event);
        }

        public boolean onTouchMove(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            // A move with no recorded down becomes the gesture's start point.
            if (downX == -1) {
                reset(x, y);
                v.setPressed(true);
            }
            if (moveState != STATE_DRAGGING) {
                // Until the finger passes touchSlop on either axis, the event is consumed without
                // calling onMove, and lastX/lastY stay at the down point, so the slop is measured
                // from there. Example with slop 8 and down at (100,200): (105,203) is swallowed,
                // while (90,204) starts dragging.
                if (Math.abs(x - lastX) < touchSlop && Math.abs(y - lastY) < touchSlop) {
                    return true;
                }
                moveState = STATE_DRAGGING;
                // Direction is fixed once, from the dominant axis of the first move past the slop,
                // and a tie counts as horizontal. In the example dx=-10 and dy=4 give LEFT, which
                // is kept for the rest of the gesture.
                if (Math.abs(x - lastX) >= Math.abs(y - lastY)) {

                    if (x - lastX < 0) {
                        direction = DIRECTION_LEFT;
                    } else {
                        direction = DIRECTION_RIGHT;
                    }
                } else {
                    if (y - lastY < 0) {
                        direction = DIRECTION_UP;
                    } else {
                        direction = DIRECTION_DOWN;
                    }
                }
            }
            // rawX/rawY receive the step since the last event and totalX/totalY the offset since
            // down; on the first drag event the two are equal, e.g. -10 and -10.
            boolean onMove = onMove(v, direction, x, y, x - lastX, y - lastY, x - downX, y - downY, event);
            lastX = x;
            lastY = y;
            return onMove;
        }

        /**
         * Handles both ACTION_UP and ACTION_CANCEL.
         */
        public boolean onTouchUp(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int xVelocity = 0;
            int yVelocity = 0;
            if (velocityTracker != null) {
                // Velocity comes in pixels per second, capped at maxFlingVelocity, and any
                // component below minFlingVelocity is reported as 0. The tracker is recycled and
                // nulled so the next onTouch obtains a fresh one.
                velocityTracker.computeCurrentVelocity(CLICK_TIME_LIMIT, maxFlingVelocity);
                xVelocity = (int) velocityTracker.getXVelocity();
                yVelocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                if (Math.abs(xVelocity) < minFlingVelocity) {
                    xVelocity = 0;
                }
                if (Math.abs(yVelocity) < minFlingVelocity) {
                    yVelocity = 0;
                }
                velocityTracker = null;
            }
            boolean onStop = false;
            try {
                v.setPressed(false);
                onStop = onStop(v, direction, x, y, x - downX, y - downY, xVelocity, yVelocity, event);

                // Click handling runs after onStop whatever it returned, but only on a real up,
                // not on cancel, and only if the gesture never left STATE_IDLE. Example: a release
                // 600 ms after down triggers performClick, and one at 1500 ms triggers
                // performLongClick.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (moveState == STATE_IDLE) {//处于IDLE状态 为点击事件
                        if (event.getEventTime() - event.getDownTime() <= CLICK_TIME_LIMIT) {
                            v.performClick();
                        } else {
                            v.performLongClick();
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions from onStop or the click handlers are printed and swallowed, so reset
                // still runs and the next gesture starts clean.
                e.printStackTrace();
            }
            reset(-1, -1);
            return onStop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each value is fetched on first touch; zero serves as the not-yet-loaded marker.
            if (touchSlop == 0) {
                touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            }
            if (maxFlingVelocity == 0) {
                maxFlingVelocity = ViewConfiguration.get(v.getContext()).getScaledMaximumFlingVelocity();
            }
            if (minFlingVelocity == 0) {
                minFlingVelocity = ViewConfiguration.get(v.getContext()).getScaledMinimumFlingVelocity();

            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            // Every event, including the final up, is added before dispatch so onTouchUp computes
            // velocity with the last sample.
            velocityTracker.addMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return onTouchDown(v, event);

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    return onTouchUp(v, event);

                case MotionEvent.ACTION_MOVE:
                    return onTouchMove(v, event);

                // Other action values, such as multi-touch pointer events whose action includes a
                // pointer index, are not consumed.
                default:
                    return false;
            }

        }

    }


    /**
     * Logs each callback and returns false everywhere, so events also fall through to the view's
     * own onTouchEvent.
     */
    public static class OnTouchUtilsListenerImpl extends OnTouchUtilsListener {

        @Override
        public boolean onDown(View v, int x, int y, MotionEvent event) {
            LogUtils.i("ViewTouchUtil", "OnTouchUtilsListenerImpl.onDown x=" + x + ",y=" + y);
            return false;
        }

        @Override
        public boolean onMove(View v, int direction, int currentX, int currentY, int rawX, int rawY, int totalX, int totalY, MotionEvent event) {
            LogUtils.i("ViewTouchUtil", "OnTouchUtilsListenerImpl.onMove direction=" + direction + ",x=" + currentX + ",y="
                    + currentY + ",dx=" + rawX + ",dy=" + rawY + ",totalX=" + totalX + ",totalY=" + totalY);
            return false;
        }

        @Override
        public boolean onStop(View v, int direction, int currentX, int currentY, int totalX, int totalY, int vX, int vY, MotionEvent event) {
            LogUtils.i("ViewTouchUtil", "OnTouchUtilsListenerImpl.onStop direction=" + direction + ",x=" + currentX + "," +
                    "y=" + currentY + ",totalX=" + totalX + ",totalY=" + totalY + ",vx=" + vX + ",vy=" + vY);
            return false;
        }
    }

    /**
     * Logs like OnTouchUtilsListenerImpl but returns true, consuming the whole gesture and
     * bypassing the view's own touch handling; clicks then come only from onTouchUp.
     */
    public static class OnTouchUtilsListenerV2 extends OnTouchUtilsListener {

        @Override
        public boolean onDown(View v, int x, int y, MotionEvent event) {
            LogUtils.i("ViewTouchUtil", "OnTouchUtilsListenerV2Impl.onDown x=" + x + ",y=" + y);
            return true;
        }

        @Override
        public boolean onMove(View v, int direction, int currentX, int currentY, int rawX, int rawY, int totalX, int totalY, MotionEvent event) {
            LogUtils.i("ViewTouchUtil", "OnTouchUtilsListenerV2Impl.onMove direction=" + direction + ",x=" + currentX + ",y="
                    + currentY + ",dx=" + rawX + ",dy=" + rawY + ",totalX=" + totalX + ",totalY=" + totalY);
            return true;
        }

        @Override
        public boolean onStop(View v, int direction, int currentX, int currentY, int totalX, int totalY, int vX, int vY, MotionEvent event) {
            LogUtils.i("ViewTouchUtil", "OnTouchUtilsListenerV2Impl.onStop direction=" + direction + ",x=" + currentX + "," +
                    "y=" + currentY + ",totalX=" + totalX + ",totalY=" + totalY + ",vx=" + vX + ",vy=" + vY);
            return true;
        }
    }
}
