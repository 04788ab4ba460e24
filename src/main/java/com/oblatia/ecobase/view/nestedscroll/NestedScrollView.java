/*
 * A LinearLayout whose first child acts as a header above a scrollable inner container, with the
 * whole view scrolling vertically between minY and maxY. onMeasure sets maxY from the first
 * child's height and makes the view taller by that amount. dispatchTouchEvent sees every event
 * before the children: it tracks velocity, scrolls itself with scrollBy during a vertical drag,
 * and starts a fling on release. computeScroll drives that fling and, once an upward fling reaches
 * maxY, hands the remaining motion to the inner container through the OnScrollListener. Every
 * scroll ends in scrollTo, which clamps the value, records currentScrollY for isAtBottom/isAtTop
 * and notifies the ScrollCallback, so onMeasure must run before scrolling means anything.
 */
package com.oblatia.ecobase.view.nestedscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;

/**
 * 自定义嵌套滑动ScrollView
 */

public class NestedScrollView extends LinearLayout {
    /**
     * Shared by the PatchProxy.proxy checks at the top of most methods; when a check reports
     * isSupported, its result is used and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //topOffset:离顶部的偏移量，保留这个距离继续滚动内容,默认是0
    private int topOffset = 0;
    //maxY 第一个child的高度减去topOffset再加1，可滚动的最大位置
    private int maxY = 0;
    //ScrollView最小的, 默认0
    private int minY = 0;
    //用户是否进行滑动
    private boolean isBeingDragged = false;
    //是否到头
    boolean atBottom = false;

    /**
     * Drives touch flings; its Y bounds are left open, and the clamping to minY/maxY happens in
     * scrollTo.
     */
    private Scroller flingScroller;//惯性滑行
    //是否禁止拦截事件
    private boolean disallowIntercept;
    private float downX;  //按下时刻的x坐标
    private float downY; //按下的y坐标
    private int touchSlop;//最小滑动距离
    /**
     * Wraps the inner container set through setCurrentScrollableContainer; this class only asks it
     * isTop() and hands it leftover fling motion with smoothScrollBy.
     */
    private OnScrollListener scrollableContainer;
    private VelocityTracker velocityTracker;
    /**
     * Measured height of the first child, set in onMeasure and used to decide whether a press
     * landed on the header.
     */
    private int childHeight;
    private View childView;
    private ScrollCallback scrollListener;// 监听ViewGroup滚动事件的接口
    /**
     * Set from the sign of the release velocity on ACTION_UP; computeScroll uses it to choose
     * between handing motion to the inner container and pulling the parent back down.
     */
    private int scrollDirection;// 滚动方向
    private static final int DIRECTION_UP = 1;// 向上滚动
    private static final int DIRECTION_DOWN = 2;// 向下滚动
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private float lastY;//上次事件的y 坐标
    private int sdkVersion;
    /**
     * Last clamped value passed to scrollTo; isAtBottom and isAtTop compare against it, not
     * against getScrollY().
     */
    private int currentScrollY;//当前的y 坐标
    private Scroller smoothScroller;
    /**
     * Fling position from the previous frame, so a downward fling can apply only the per-frame
     * delta.
     */
    private int lastFlingY;
    private static final int SCROLL_DURATION = 700;// 滚动到指定位置的时间
    /**
     * True when the press landed on the header (first child) rather than below it; computed once
     * per gesture on ACTION_DOWN.
     */
    private boolean isTouchInChild;//按下的位置是否在child的范围内

    /**
     * 设置滚动接口
     *
     * @param listener 对外的接口回调
     */
    public void setOnScrollListener(ScrollCallback listener) {
        // Replaces any earlier listener; scrollTo calls it with the clamped Y on every scroll.
        this.scrollListener = listener;
    }

    /**
     * 用来监听ViewGroup的滚动
     */
    public interface ScrollCallback {
        /**
         * 监听ViewGroup的滚动，滚动时被调用
         *
         * @param currentY 当前Y值
         * @param maxY     最大可滚动的Y值
         */
        void onScroll(int currentY, int maxY);
    }

    public NestedScrollView(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   attrs
     */
    public NestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public NestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Any exception while reading the attribute is swallowed, leaving topOffset at its initial
        // 0.
        try {
            // 获取自定义属性
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustonNestedScrollView);
            this.topOffset = a.getDimensionPixelSize(a.getIndex(R.styleable.CustonNestedScrollView_topOffset), topOffset);
            a.recycle();
        } catch (Exception e) {
        }
        // Two separate scrollers: flingScroller for release flings and smoothScroller for
        // programmatic smoothScrollTo; computeScroll advances both in the same frame.
        flingScroller = new Scroller(context);
        smoothScroller = new Scroller(context);

        scrollableContainer = new OnScrollListener();
        // Slop and fling limits come from the platform configuration, scaled for screen density.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Cached for getVelocity, which picks its velocity formula by API level.
        sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9526, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        if (childView != null && !childView.isClickable()) {
            //设置child可以被点击
            childView.setClickable(true);
        }
    }

    /**
     * Measures only the first child (it must exist), then sets maxY = childHeight - topOffset + 1
     * and forces this view to the given height plus maxY. For example, a child 600 tall, topOffset
     * 100 and a height spec of 1000 give maxY 501 and an exact height of 1501. Scrolling by maxY
     * then leaves topOffset pixels of the header visible. A later setTopOffset only takes effect
     * here.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 9527, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //第一个child
        childView = getChildAt(0);
        //测量child（考虑margin）
        measureChildWithMargins(childView, widthMeasureSpec, 0, 0, 0);
        //获取child的高度
        childHeight = childView.getMeasuredHeight();
        //可滚动的最大位置
        maxY = childHeight - topOffset + 1;
        //重新构造heightMeasureSpec，高度加上maxY
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) +
                maxY, MeasureSpec.EXACTLY);
        //测量当前view
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * 设置是否禁止拦截事件
     */
    public void setDisallowIntercept(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9528, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(b);
        this.disallowIntercept = b;
    }

    /**
     * Handles scrolling at dispatch time rather than through intercept/onTouchEvent. It returns
     * true except in the release branch that sends children a cancel, where it returns their
     * result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 9529, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        //手指移动的x.y坐标
        float moveX = ev.getX();
        float moveY = ev.getY();
        //移动的距离
        float deltaX = Math.abs(ev.getX() - downX);
        // Both deltas are measured from the press point, not from the previous event, so they grow
        // over the whole gesture.
        float deltaY = Math.abs(ev.getY() - downY);
        //速度添加
        trackVelocity(ev);
        // getAction() is compared unmasked, so secondary-pointer actions match no case and reach
        // the children through the final dispatch.
        switch (ev.getAction()) {
            //按下
            case MotionEvent.ACTION_DOWN:
                //重置状态
                disallowIntercept = false;
                // Each new gesture clears the drag flags, records whether the view is at maxY,
                // remembers where the press happened and stops any running fling, so a tap halts a
                // fling.
                isBeingDragged = false;
                //是否滚动到最底部
                atBottom = isAtBottom();
                //down的x坐标
                downX = moveX;
                //down的y 坐标
                downY = moveY;
                //保存当前的坐标
                lastY = moveY;
                //按下的位置是否在child范围内
                updateTouchInChild((int) moveY, childHeight, getScrollY());
                //停止正在进行的惯性滑动
                flingScroller.abortAnimation();
                break;
            //抬起
            case MotionEvent.ACTION_UP:
                // Only a drag produces a fling: the velocity is computed in pixels per second,
                // capped at maxFlingVelocity, and a positive Y velocity (finger moving down) means
                // DIRECTION_DOWN.
                if (isBeingDragged) {
                    //处理滑动速度
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    //得到滑动的y速度
                    float yVelocity = velocityTracker.getYVelocity();
                    //滑动的方向
                    scrollDirection = yVelocity > 0 ? DIRECTION_DOWN : DIRECTION_UP;
                    //处理惯性滚动
                    flingScroller.fling(0, getScrollY(), 0, -(int) yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    // The fling above negates the velocity because a finger moving down must lower
                    // scrollY; lastFlingY stores the start position for computeScroll's per-frame
                    // deltas.
                    lastFlingY = getScrollY();
                    invalidate();

                    // If the finger moved past the slop and the press was on the header or the
                    // view is below maxY, children get ACTION_CANCEL instead of ACTION_UP, so the
                    // drag does not act as a click. The original action is restored afterwards on
                    // the same event object.
                    if ((deltaX > touchSlop || deltaY > touchSlop) && (isTouchInChild || !isAtBottom())) {
                        int actionMove = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean touchEvent = super.dispatchTouchEvent(ev);
                        ev.setAction(actionMove);
                        return touchEvent;
                    }
                }
                // Recycled at the end of a normal release and on cancel; trackVelocity obtains a
                // fresh tracker for the next gesture.
                recycleVelocityTracker();
                break;
            //移动
            case MotionEvent.ACTION_MOVE:
                //保证没有调用onRequestDisallowInterceptTouchEvent(true);
                if (!disallowIntercept) {
                    //y坐标的差值
                    float diff = lastY - moveY;
                    //重置lastY
                    lastY = moveY;
                    // 竖直方向滑动超过最小距离,isBeingDragged标识为true
                    if (!(deltaX > touchSlop && deltaX > deltaY) && deltaY > touchSlop && deltaY > deltaX) {
                        // A drag starts once vertical travel exceeds the slop and is larger than
                        // horizontal travel. For example, with deltaX 5, deltaY 20 and slop 8 it
                        // becomes a drag. It then stays set until the next ACTION_DOWN.
                        isBeingDragged = true;
                    }
                    //是否滚动到最底部
                    atBottom = isAtBottom();
                    //没有拖动则不滚动
                    if (!isBeingDragged) {
                        break;
                    }
                    //没有滚动到底部，或者子容器在顶部，或者 手指在child范围内，才滚动
                    if (isAtBottom() && !scrollableContainer.isTop() && !isTouchInChild) {
                        // At maxY the parent stays still while the inner container is not at its
                        // top and the press was below the header, so the move is left for the
                        // inner container.
                        break;
                    }
                    //滚动事件。
                    scrollBy(0, (int) (diff + 0.5));
                    // diff is positive when the finger moves up, which scrolls content up; +0.5
                    // then truncation gives 3.6 → 4 and -3.6 → -3.
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
        }

        // Down and cancel always reach the children. Move and up during a drag are kept from them
        // unless atBottom (set on the last down or move) is true, so the inner container only gets
        // drag moves once the header is scrolled away.
        if ((ev.getAction() != MotionEvent.ACTION_MOVE) && (ev.getAction() != MotionEvent.ACTION_UP)) {
            super.dispatchTouchEvent(ev);
        } else if (isBeingDragged) {
            if (!atBottom) {
                return true;
            }
            super.dispatchTouchEvent(ev);
        } else {
            super.dispatchTouchEvent(ev);
        }
        // Returning true keeps the gesture coming to this view even if no child consumed the down
        // event.
        return true;
    }

    /**
     * 当前点在child的范围
     *
     * @param downY          按下的y坐标
     * @param childHeight    child的高度
     * @param currentScrollY 当前的滚动位置
     */
    private void updateTouchInChild(int downY, int childHeight, int currentScrollY) {
        // The press Y is converted to content coordinates. For example, downY 300 with scrollY 200
        // gives 500, which is within a 600-tall child, so the press counts as on the header. The
        // boundary itself counts as inside.
        isTouchInChild = downY + currentScrollY <= childHeight;
    }

    /**
     * 追踪速度
     *
     * @param vevent 触摸事件
     */
    private void trackVelocity(MotionEvent vevent) {
        if (PatchProxy.proxy(new Object[]{vevent}, this, changeQuickRedirect, false, 9530, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Obtained lazily on the first event after a recycle, so each gesture accumulates its own
        // movements.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(vevent);
    }

    /**
     * 回收速度
     */
    private void recycleVelocityTracker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9531, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (velocityTracker != null) {
            // Nulled after recycling so trackVelocity never reuses a released tracker.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Called during drawing after invalidate(). An upward fling sets the absolute fling Y until
     * the view reaches maxY. From there, the remaining distance and time are turned into a
     * velocity for the inner container, and this fling stops.
     */
    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9532, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (flingScroller.computeScrollOffset()) {
            // 还没有完成滚动
            int currentY = flingScroller.getCurrY();
            if (scrollDirection == DIRECTION_UP) {
                if (isAtBottom()) {
                    // velocityDiff is a distance. For example, final Y 1500 and current Y 900
                    // leave 600 px, and a 2000 ms fling with 1500 ms passed leaves 500 ms.
                    int velocityDiff = flingScroller.getFinalY() - currentY;
                    int time = getRemainingDuration(flingScroller.getDuration(), flingScroller.timePassed());
                    // 获取当前惯性滑动的速度
                    int v = getVelocity(velocityDiff, time);
                    // 将剩余的滑动交给可滚动的子容器
                    scrollableContainer.smoothScrollBy(v, velocityDiff, time);
                    // 结束本次滚动
                    flingScroller.abortAnimation();
                    return;
                }
                // 本次滚动事件交由当前ViewGroup处理
                scrollTo(0, currentY);
                invalidate();
            } else {
                // A downward fling moves the parent only while the inner container is at its top
                // or the press was on the header, applying just the delta since the last frame; it
                // stops once scrollTo has clamped to minY.
                if (scrollableContainer.isTop() || isTouchInChild) {
                    //嵌套的子容器处于顶部，父类滚动
                    scrollTo(0, (currentY - lastFlingY) + getScrollY());
                    if (currentScrollY <= minY) {
                        //结束当前的动画
                        flingScroller.abortAnimation();
                        return;
                    }
                }
                // Invalidates even when the parent did not move, so frames keep coming and
                // lastFlingY keeps advancing until the inner container reaches its top.
                invalidate();
            }
            lastFlingY = currentY;
        }
        // Programmatic animations run independently of the fling; only their Y is applied, with X
        // always 0.
        if (smoothScroller.computeScrollOffset()) {
            scrollTo(0, smoothScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 计算速度
     *
     * @param velocityDiff 剩余的滑动距离
     * @param duration     剩余的时间
     * @return 速度
     */
    @SuppressLint("NewApi")
    private int getVelocity(int velocityDiff, int duration) {
        // From API 14 this returns the Scroller's current velocity; otherwise it uses integer
        // distance / time, for example 600 / 500 = 1. It returns 0 if flingScroller is null.
        int velocity = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{velocityDiff, duration}, this, changeQuickRedirect, false, 9533, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (flingScroller != null) {
            if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                velocity = (int) flingScroller.getCurrVelocity();
            } else {
                velocity = velocityDiff / duration;
            }
        }
        return velocity;
    }

    /**
     * 滚动范围限制在minY和maxY之间
     *
     * @param x x方向的滚动距离
     * @param y y方向的滚动距离
     */
    @Override
    public void scrollBy(int x, int y) {

        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 9534, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //当前的y 坐标
        int scrollY = getScrollY();
        // The target is clamped before scrolling. For example, scrollY 450 plus 80 with maxY 501
        // becomes 501, so only 51 is applied. super.scrollBy then goes through the overridden
        // scrollTo, which updates currentScrollY and the listener.
        int newY = scrollY + y;
        //边界处理
        if (newY >= maxY) {
            newY = maxY;
        } else if (newY <= minY) {
            newY = minY;
        }
        super.scrollBy(x, newY - scrollY);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 9535, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every scroll path ends here, so this clamp keeps scrollY within minY..maxY and
        // currentScrollY matches it.
        if (y >= maxY) {
            y = maxY;
        } else if (y <= minY) {
            y = minY;
        }

        this.currentScrollY = y;//不判断，只赋值
        if (scrollListener != null) {
            // The listener is notified on every call, even when y equals the current position.
            scrollListener.onScroll(y, maxY);
        }
        super.scrollTo(x, y);
    }

    public boolean isAtBottom() {
        // Exact equality with maxY. Before the first measure both are 0, so this reports true.
        return currentScrollY == maxY;
    }

    /**
     * 滚动时间， 动画时间-已经流逝的时间
     *
     * @param duration   动画时间
     * @param timePassed 已经流逝的时间
     * @return 剩余的时间
     */
    private int getRemainingDuration(int duration, int timePassed) {
        return duration - timePassed;
    }

    public int getMaxY() {
        return maxY;
    }

    /**
     * ScrollView是否在顶部
     *
     * @return true， ScrollView滚动到最小位置
     */
    public boolean isAtTop() {
        // Exact equality with minY (0).
        return currentScrollY == minY;
    }

    /**
     * 正在拖动，ScrollView和子容器都在顶部
     */
    public boolean isDraggingAtTop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9536, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }

        // True only while a drag is in progress, this view is at minY and the inner container
        // reports its top.
        if (isBeingDragged) {
            if (currentScrollY == minY) {
                if (scrollableContainer.isTop()) {
                    return true;
                }
            }
        }
        return false;
    }


    public void setTopOffset(int topOffset) {
        // Only stored: maxY is recomputed from it at the next onMeasure.
        this.topOffset = topOffset;
    }

    /**
     * 设置当前正在使用的可滚动子容器
     */
    public void setCurrentScrollableContainer(OnScrollListener.ScrollableContainer scrollableContainer) {
        if (PatchProxy.proxy(new Object[]{scrollableContainer}, this, changeQuickRedirect, false, 9537, new Class[]{OnScrollListener.ScrollableContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        this.scrollableContainer.setCurrentScrollableContainer(scrollableContainer);
    }

    public void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Jumps without animation, through the clamping scrollTo.
        scrollTo(0, 0);
    }

    public void scrollToBottomDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Handler posts to the calling thread's looper, so even with a 0 delay the scroll runs
        // after messages already queued.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9542, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // maxY is read when the runnable runs, not when it is posted.
                smoothScrollTo(0, maxY);
            }
        }, 0);
    }

    public void scrollToBottomWithOffset(final int offset) {
        if (PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, 9540, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // After 200 ms it animates to offset pixels above maxY; for example, maxY 501 and offset
        // 100 give 401.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9543, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                smoothScrollTo(0, maxY - offset);
            }
        }, 200);
    }

    public void smoothScrollTo(int destX, int destY) {
        if (PatchProxy.proxy(new Object[]{new Integer(destX), new Integer(destY)}, this, changeQuickRedirect, false, 9541, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // Clamps the destination, then animates from the current position over SCROLL_DURATION
        // (700 ms); forceFinished cancels any earlier programmatic animation.
        if (destY >= maxY) {
            destY = maxY;
        } else if (destY <= minY) {
            destY = minY;
        }
        int dx = destX - scrollX;
        int dy = destY - scrollY;
        // The request is ignored when the view already sits at maxY, even if the destination is
        // lower.
        if (!isAtBottom()) {
            smoothScroller.forceFinished(true);
            smoothScroller.startScroll(scrollX, scrollY, dx, dy, SCROLL_DURATION);
            invalidate();
        }
    }
}
