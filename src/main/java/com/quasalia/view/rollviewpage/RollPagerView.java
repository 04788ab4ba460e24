/*
 * Wraps a ViewPager in a RelativeLayout, pins a page indicator to the bottom, and pages forward
 * automatically on a timer. Construction reads the styled attributes and creates the pager and the
 * hint view. It then builds the handler and swaps a duration-scaling scroller into the pager by
 * reflection. setAdapter hooks page-change and data-set callbacks, so the hint view is rebuilt and
 * kept on the current page. startAutoPlay posts a delayed message, and its handler scrolls one
 * page and reposts itself until stopAutoPlay removes it.
 */
package com.quasalia.view.rollviewpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.quasalia.R;
import com.quasalia.adapter.RollPagerAdapter;
import com.quasalia.view.DurationScaleScroller;
import com.library.view.newrollviewpager.HintView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class RollPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * The default for interval, in milliseconds; the actual delay between pages also adds the
     * scroll duration.
     */
    public static final int DEFAULT_INTERVAL = 3000;

    public static final int HINT_TYPE_NONE = 0;
    public static final int HINT_TYPE_POINT = 0;//提示点
    public static final int HINT_TYPE_TEXT = 1;//数字提示

    public static final int GRAVITY_LEFT = 0;//左对齐
    public static final int GRAVITY_CENTER = 1;//中间
    public static final int GRAVITY_RIGHT = 2;//右对齐

    private ViewPager viewPager;

    private View hintView; //自定义提示View

    private long interval = DEFAULT_INTERVAL; //滚动间隔

    private Handler autoScrollHandler; //自动滚动的Handler

    private int scrollStep = 1; //翻页余量，默认为1
    private boolean autoPlayEnabled = true; //是否可以自动播放
    private boolean loopEnabled = true; //是否可以循环播放
    private int hintType = HINT_TYPE_NONE; //指示器类型
    private int hintGravity; //指示器位置
    private int hintColor; //指示器颜色
    private int hintAlpha; //指示器未选中的颜色透明度
    private int paddingLeft; //hintview左边内边距
    private int paddingRight; //hintview右边内边距
    private int paddingTop; //hintview上边内边距
    private int paddingBottom; //hintview下边内边距

    private PagerAdapter adapter; //适配器
    private boolean animateEnabled = true;
    private double durationFactor = 1.0; //ViewPager滑动时间系数，默认为1
    private double speedFactor = 1.0; //两页换页期间间隔停顿时间系数
    private DurationScaleScroller scroller = null; //改变ViewPager滑动速度的对象


    /**
     * The other constructors route here. initAttributes must run before init, because initScroller
     * installs its scroller into the ViewPager that initAttributes creates.
     */
    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        init();
    }

    public RollPagerView(Context context) {
        this(context, null);
        init();
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6147, new Class[0], Void.TYPE).isSupported){
            return;
        }
        autoScrollHandler = new AutoScrollHandler();
        initScroller();
    }

    public static ChangeQuickRedirect patchRedirect;
    /**
     * 初始化属性
     */
    private void initAttributes(AttributeSet attrs) {
        if(PatchProxy.proxy(new Object[]{attrs}, this, patchRedirect, false, 6148, new Class[]{AttributeSet.class}, Void.TYPE).isSupported){
            return;
        }
        //首先移除之前设置的ViewPager
        if (viewPager != null) {
            removeView(viewPager);
            viewPager = null;
        }

        // 加载自定义属性
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.RollViewPager);
        // Attributes are read by styleable index, and getDimension returns pixels that the int
        // cast truncates; only the bottom padding has a non-zero default, 30.
        hintGravity = a.getInteger(2, 1); //默认居中
        int hintType = a.getInteger(3, HINT_TYPE_POINT);
        hintColor = a.getColor(1, Color.BLACK); //默认黑色
        hintAlpha = a.getInt(0, 0); //默认透明
        paddingLeft = (int) a.getDimension(5, 0);
        paddingRight = (int) a.getDimension(6, 0);
        paddingTop = (int) a.getDimension(7, 0);
        paddingBottom = (int) a.getDimension(4, 30);

        // The pager is added before the hint view, so the hint, added later, draws on top of it.
        viewPager = new ViewPager(getContext());
        viewPager.setId(R.id.viewpager_inner);
        viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(viewPager);
        a.recycle();

        initHintView(hintType);

    }

    /**
     * 初始化提示控件
     */
    private void initHintView(int hintType) {
        if(PatchProxy.proxy(new Object[]{new Integer(hintType)}, this, patchRedirect, false, 6149, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // A type matching neither constant attaches no hint view, which leaves hintView null at
        // construction.
        switch (hintType) {
            case HINT_TYPE_POINT: {
                attachHintView(new PointHintView(getContext()));
                break;
            }
            case HINT_TYPE_TEXT:{
                attachHintView(new TextHintView(getContext()));
                break;
            }
        }
    }

    /**
     * 为容器控件添加提示控件
     */
    private void attachHintView(HintView view) {
        if(PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6150, new Class[]{HintView.class}, Void.TYPE).isSupported){
            return;
        }
        // The current hint view is detached first, so passing null removes the indicator
        // altogether.
        if (hintView != null) {
            removeView(hintView);
            hintView = null;
        }
        if (view == null || !(view instanceof HintView)) {
            return;
        }
        // The cast relies on callers passing a View: setHintView checks this, and initHintView
        // only passes views.
        hintView = (View) view;
        addHintView();
    }

    private void addHintView() {
        if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6151, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // The hint view is pinned full-width to the bottom with the configured padding, over a
        // background of hintColor at hintAlpha.
        addView(hintView);
        hintView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        hintView.setLayoutParams(layoutParams);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(hintColor);
        drawable.setAlpha(hintAlpha);
        hintView.setBackgroundDrawable(drawable);
        // Dots are built only once the adapter is a RollPagerAdapter with more than one real page.
        // At construction the adapter is null, so setAdapter triggers the build later through
        // refreshHintView.
        if(adapter != null && adapter instanceof RollPagerAdapter && ((RollPagerAdapter) adapter).getRealCount() > 1){
            ((HintView) hintView).initView(((RollPagerAdapter) adapter).getRealCount(), hintGravity);
        }
    }

    /**
     * 设置指示器颜色透明度
     */
    public void setHintAlpha(int alpha) {
        if(PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, patchRedirect, false, 6152, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Re-attaching the same view removes and re-adds it, so addHintView rebuilds its
        // background with the new alpha. This works because attachHintView's parameter still holds
        // the view after the field is nulled.
        this.hintAlpha = alpha;
        attachHintView((HintView) hintView);
    }

    /**
     * 设置自定义提示
     */
    public void setHintView(HintView hintView) {
        if(PatchProxy.proxy(new Object[]{hintView}, this, patchRedirect, false, 6153, new Class[]{HintView.class}, Void.TYPE).isSupported){
            return;
        }
        // The check runs before anything is detached, so the previous indicator stays when the
        // argument is rejected.
        if (!(hintView instanceof View)) {
            throw new IllegalArgumentException("HintView should be a View");
        }
        attachHintView(hintView);
    }

    /**
     * 设置适配器
     */
    public void setAdapter(PagerAdapter adapter) {
        if(PatchProxy.proxy(new Object[]{adapter}, this, patchRedirect, false, 6154, new Class[]{PagerAdapter.class}, Void.TYPE).isSupported){
            return;
        }
        // Besides installing the adapter, this view becomes a page listener, and a data observer
        // is registered at the end so later adapter changes rebuild the hint view.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
        // refreshHintView runs after the field is set, because it reads this.adapter.
        refreshHintView();
        adapter.registerDataSetObserver(new PagerDataObserver());
    }

    /**
     * 刷新Hint View显示
     */
    private void refreshHintView() {
        if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6155, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Same rule as in addHintView: only a RollPagerAdapter with more than one real page
        // re-initialises the indicator, otherwise it keeps what it showed.
        if(adapter != null && adapter instanceof RollPagerAdapter && ((RollPagerAdapter) adapter).getRealCount() > 1){
            ((HintView) hintView).initView(((RollPagerAdapter) adapter).getRealCount(), hintGravity);
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 6156, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 选中了哪一项
     */
    @Override
    public void onPageSelected(int position) {
        if(PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 6157, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The pager position goes straight to the hint view. PointHintView folds positions past
        // its dot count with a modulo; TextHintView does not.
        if(hintView != null){
            ((HintView)hintView).setCurrent(position);
        }
    }

    /**
     * 开始播放
     */
    public void startAutoPlay() {
        if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6158, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // The first delay adds the scroll time scaled by speedFactor / durationFactor. With a 3000
        // ms interval, both factors at 1.0 and a 600 ms duration, it is 3600 ms, truncated to
        // long.
        long delayTime = (long) (interval + scroller.getDuration() / durationFactor * speedFactor);
        postScrollMessage(delayTime);
    }

    /**
     * 多久后开始播放
     */
    public void startAutoPlayAfter(int delayTime) {
        if(PatchProxy.proxy(new Object[]{new Integer(delayTime)}, this, patchRedirect, false, 6159, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Uses the given delay as is, without adding any scroll time.
        postScrollMessage(delayTime);
    }

    /**
     * 停止播放
     */
    public void stopAutoPlay() {
        if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6160, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Only message 0 is used, so removing it cancels the pending page change.
        autoScrollHandler.removeMessages(0);
    }

    /**
     * 发送消息
     */
    private void postScrollMessage(long delayTime) {
        if(PatchProxy.proxy(new Object[]{new Long(delayTime)}, this, patchRedirect, false, 6161, new Class[]{Long.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Removing first keeps at most one scroll message queued, so repeated starts restart the
        // timer rather than stacking.
        autoScrollHandler.removeMessages(0);
        autoScrollHandler.sendEmptyMessageDelayed(0, delayTime);
    }
    
    /**
     * The handler is created in init on the constructing thread, so handleMessage runs on that
     * thread's Looper.
     */
    private class AutoScrollHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect ;
        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 6166, new Class[]{Message.class}, Void.TYPE).isSupported){
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // Each page change uses durationFactor. speedFactor is set afterwards, and the
                    // next delay is interval plus scroller.getDuration() read after that switch.
                    scroller.setDurationScale(durationFactor);
                    scrollToNext();
                    scroller.setDurationScale(speedFactor);
                    long delayTime = interval + scroller.getDuration();
                    // Reposting from here keeps auto-play looping until stopAutoPlay removes the
                    // message.
                    postScrollMessage(delayTime);
                    break;
                }
                default: {
                    break;
                }
            }
        }

    }

    /**
     * 通过反射的方式设置私有属性
     */
    private void initScroller() {
        if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6162, new Class[0], Void.TYPE).isSupported){
            return;
        }
        try {
            // Replaces the pager's private mScroller with a DurationScaleScroller built on
            // ViewPager's static sInterpolator; get(null) reads that static field. Any exception
            // is only printed, and scroller stays null if a field lookup fails.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            Field sInterpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolatorField.setAccessible(true);
            scroller = new DurationScaleScroller(getContext(),(Interpolator)sInterpolatorField.get(null));
            mField.set(this.viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滚动下一页
     */
    public void scrollToNext() {
        if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6163, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Nothing happens when the interval is zero or negative or when there is only one page.
        if (interval <= 0 || adapter.getCount() <= 1) {
            return;
        }
        // Wraps from the last page to the first, e.g. with count 5 at item 4 the target 5 is reset
        // to 0.
        int toPosition = viewPager.getCurrentItem() + 1;
        if (toPosition >= adapter.getCount()) {
            toPosition = 0;
        }
        viewPager.setCurrentItem(toPosition);
        if(hintView != null){
            ((HintView)hintView).setCurrent(toPosition);
        }
    }
    
    /**
     * 数据源发生改变的监听器
     *
     */
    private class PagerDataObserver extends DataSetObserver {
        public static ChangeQuickRedirect patchRedirect ;

        @Override
        public void onChanged() {
            if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6164, new Class[0], Void.TYPE).isSupported){
                return;
            }
            // Both data changes and invalidation rebuild the indicator from the adapter's current
            // real count.
            refreshHintView();
        }

        @Override
        public void onInvalidated() {
            if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6165, new Class[0], Void.TYPE).isSupported){
                return;
            }
            refreshHintView();
        }

    }

    /**
     * 设置页面切换间隔时间
     */
    public void setInterval(long interval){
        // The new value takes effect the next time a delay is computed; a message already queued
        // keeps its old delay.
        this.interval = interval;
    }

    /** Stops and restarts the automatic paging while the page is hidden. */
    public void pause() {
        stopAutoPlay();
    }

    public void resume() {
        // Restarts with the full startAutoPlay delay rather than any time left over from before
        // the pause.
        startAutoPlay();
    }
}
