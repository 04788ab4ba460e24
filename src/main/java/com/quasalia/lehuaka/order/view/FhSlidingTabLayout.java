/*
 * A horizontally scrolling tab bar that follows a ViewPager. setViewPager clears the old tabs,
 * attaches one internal page listener and calls populateTabs, which builds one tab per adapter
 * page inside a FhSlidingTabStrip child and sizes each tab by layoutStyle. As the pager moves, the
 * internal listener slides the strip's indicator, restyles the selected tab, scrolls the bar
 * toward that tab, and then forwards the event to the listener given to setOnPageChangeListener.
 * Tab clicks go through an AspectJ closure to a handler that selects the matching page and reports
 * to the BiListener. Padding, style, custom tab view, bold, text size, text colour and background
 * are read only in populateTabs, so they take effect only when set before setViewPager.
 */
package com.quasalia.lehuaka.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.syrora.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *  跟随ViewPager滚动的横向标签栏
 */
public class    FhSlidingTabLayout extends HorizontalScrollView
{

    /**
     * These style values choose how populateTabs sizes each tab and how scrollToTab computes its
     * offset. The default style keeps the tabs at wrap_content width and scrolls with a fixed 24dp
     * left offset.
     */
    public static final int LAYOUT_STYLE_DEFAULT = 0;
    public static final int LAYOUT_STYLE_ALIGN_CENTER = 1;//按每屏个数等宽，选中项居中
    public static final int LAYOUT_STYLE_AVERAGE = 2;//平均
    public static final int LAYOUT_STYLE_ADAPTION = 3;//自适应
    /**
     * Allows complete control over the colors drawn in the tab layout. Set with {@link #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer
    {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);

        /**
         * @return return the color of the divider drawn to the right of {@code position}.
         */
        int getDividerColor(int position);

    }

    /**
     * 监听
     */
    public interface BiListener
    {

        /**
         * Called from doStartBi once for each non-null tab, with the tab's index in the strip.
         */
        void onTabBound(int index, View v);

        /**
         * Called after the pager has been told to show the clicked tab's page.
         */
        void onTabClicked(int index, View v);

        /**
         * Called on every horizontal scroll of the bar, before the OnScrollChangedListener.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);

    }

    /**
     * 滑动监听
     */
    public interface OnScrollChangedListener{
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Given in dp and converted by dpToPx each time it is used. It applies to every style except
     * ALIGN_CENTER and ADAPTION.
     */
    private static final int DEFAULT_SCROLL_OFFSET_DP = 24;//默认偏移量


    /**
     * Starts in sp, is converted to pixels in the constructor, and may then be replaced by a pixel
     * dimension from the attributes. After construction it is always in pixels and is applied with
     * COMPLEX_UNIT_PX.
     */
    private float textSize = 16.f;//字体的大小
    /**
     * Zero means the selected tab keeps textSize. Any other value is a pixel size taken from the
     * attributes.
     */
    private float textSelectSize = 0;//选中字体大小
    /**
     * This field, textSelectColor, textBackgroundRes and indicatorColor hold resource ids, not
     * colour values, and SkinManager resolves them when they are applied.
     */
    private int textColor = R.color.black_a;//字体颜色
    private      int           textSelectColor = R.color.talvotix_common_main_color;//字体颜色
    private      int textBackgroundRes = R.color.trans_color;//字体背景颜色
    private int indicatorColor = textSelectColor;//indicator颜色
    /**
     * Stored in dp. The constructor divides the pixel dimension from the attribute by density, so
     * 6px at density 3 is stored as 2.
     */
    private      float indicatorHeight = 2;//indicator的高度
    private float indicatorWidth = 0;//indicator的宽度(针对textview的宽度)
    /**
     * Unlike the colour fields above, this holds a resolved colour value, read with getColor.
     */
    private int dividerColor = Color.TRANSPARENT;//分隔符的颜色
    private float tabPadding = 12.5f;//tab之间的内边距
    private int layoutStyle = LAYOUT_STYLE_DEFAULT;//tab的布局类型
    /**
     * May be fractional so that part of the next tab shows. For example, a 1080px-wide screen
     * divided by 4.5 gives each tab 240px under ALIGN_CENTER.
     */
    private float countPerScreen = 4.5f;//每屏展示的个数
    /**
     * -1 means no tab has been styled as selected yet. setViewPager resets it so a rebuilt strip
     * starts fresh.
     */
    private int selectedPosition = -1;//选中项索引
    /**
     * Zero, the default, means populateTabs creates plain TextView tabs instead of inflating a
     * layout.
     */
    private int customTabLayoutRes;//自定义布局
    private int customTabTextId;//自定义textview-id
    boolean fakeBoldText;

    private      Typeface           slidingTabSelectTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
    private Typeface slidingTabTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
    /**
     * Recomputed by scrollToTab on each call that applies an offset, so it only holds the most
     * recent value.
     */
    private int scrollOffset;//滑动偏移量(默认左边)
    private OnScrollChangedListener onScrollChangedListener = null;//自定义的滑动监听器

    Context mContext;

    /**
     * The scroll view's only child. It holds the tab views in page order and draws the indicator
     * and dividers.
     */
    private final FhSlidingTabStrip tabStrip;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;//pager滚动监听
    /**
     * A single final instance, so the same object can be removed from the old pager before it is
     * added to a new one.
     */
    private final PageChangeListener internalPageChangeListener = new PageChangeListener();
    public BiListener  biListener;
    /**
     * Kept parallel to the strip's children: entry i is the tab for page i.
     */
    private List<View> tabViews = new ArrayList<>();
    /**
     * Passed to setCurrentItem when a tab is clicked.
     */
    boolean isSmoothScroll = true;

    public FhSlidingTabLayout(Context context)
    {
        this(context, null);
    }

    public FhSlidingTabLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FhSlidingTabLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        // Converts the 16sp default to pixels before the attributes are read, so the fallback
        // given to getDimension is already in pixels.
        textSize = DeviceUtils.spToPx(context, textSize);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FhSlidingTabLayout);
        float density = getResources().getDisplayMetrics().density;
        textSize = a.getDimension(R.styleable.FhSlidingTabLayout_slidingTabTextSize, textSize);
        textSelectSize = a.getDimension(R.styleable.FhSlidingTabLayout_slidingTabTextSelectSize, textSelectSize);
        textColor =  a.getResourceId(R.styleable.FhSlidingTabLayout_slidingTabTextColor, textColor);
        textSelectColor = a.getResourceId(R.styleable.FhSlidingTabLayout_slidingTabTextSelectColor, textSelectColor);
        textBackgroundRes = a.getResourceId(R.styleable.FhSlidingTabLayout_slidingTabTextBackground, textBackgroundRes);
        indicatorColor = a.getResourceId(R.styleable.FhSlidingTabLayout_slidingTabIndicatorColor, indicatorColor);
        dividerColor = a.getColor(R.styleable.FhSlidingTabLayout_slidingTabDividerColor, dividerColor);
        layoutStyle = a.getInt(R.styleable.FhSlidingTabLayout_fh_slidingTabStyle, layoutStyle);
        countPerScreen = a.getFloat(R.styleable.FhSlidingTabLayout_countPerScreen, countPerScreen);
        // The dp default is multiplied by density to serve as a pixel fallback and then divided
        // back, so the field stays in dp whether or not the attribute is set.
        indicatorHeight = a.getDimension(R.styleable.FhSlidingTabLayout_slidingTabIndicatorHight, indicatorHeight * density) / density;
        indicatorWidth = a.getDimension(R.styleable.FhSlidingTabLayout_slidingTabIndicatorWidth, indicatorWidth * density) / density;
        tabPadding = a.getDimension(R.styleable.FhSlidingTabLayout_slidingTabPadding, tabPadding * density) / density;
        a.recycle();

        // 禁用默认滑动条（自定义滑动条）
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least the bar's width, which lets AVERAGE
        // weights split the full width.
        setFillViewport(true);
        // 设置滑动条状态
        tabStrip = new FhSlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 滑动条颜色
        tabStrip.setCustomTabColorizer(new TabColorizer() {
            @Override
            public int getIndicatorColor(int position)
            {
                // The colour is resolved from the resource id on every call, so a skin change
                // shows without rebuilding, and every position gets the same colour.
                return SkinManager.getInstance().getColor(indicatorColor);
            }

            @Override
            public int getDividerColor(int position)
            {
                return dividerColor;
            }

        });
        // The dp values are converted to pixels once here, because the strip takes pixel sizes.
        tabStrip.setBottomBorderThickness(dpToPx(indicatorHeight));
        tabStrip.setBottomWidth(dpToPx(indicatorWidth));
    }

    /**
     * Set the {@link TabColorizer} to be used when colorizing the tabs.
     *
     * @param tabColorizer {@link TabColorizer} to be used
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer)
    {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Sets the colors to be used for indicating the selected tab.
     *
     * @param colors an array of colors, one per tab
     */
    public void setSelectedIndicatorColors(int... colors)
    {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setDividerColors(int... colors)
    {
        tabStrip.setDividerColors(colors);
    }

    /**
     * 设置每个tab之间的内边距
     * @param padding    内边距(单位：dp)
     */
    public void setTabPadding(float padding){
        this.tabPadding = padding;
        // invalidate only redraws the bar. Tabs that already exist keep their old padding until
        // setViewPager rebuilds them.
        invalidate();
    }
    public void setFakeBoldText(boolean fakeBoldText){
        this.fakeBoldText = fakeBoldText;
    }
    public void setlayoutStyle(int layoutStyle){
        this.layoutStyle = layoutStyle;
        invalidate();
    }
    public void setIndicatorMargin(int width)
    {
        tabStrip.setIndicatorMargin(width);
    }

    public void setSlidingTabTypeface(Typeface slidingTabTypeface)
    {
        this.slidingTabTypeface = slidingTabTypeface;
    }

    public void setSlidingTabSelectTypeface(Typeface slidingTabSelectTypeface)
    {
        this.slidingTabSelectTypeface = slidingTabSelectTypeface;
    }

    /**
     * 设置自定义的tab布局，(注意：自定义的布局添加之后原布局的内容会全部消失)
     * @param tabLayoutRes  自定义tab-Layout-Res
     * @param tabTextId tab中的textId
     */
    public void setCustomTabView(int tabLayoutRes,int tabTextId)
    {
        this.customTabLayoutRes = tabLayoutRes;
        this.customTabTextId = tabTextId;
    }

    /**
     * 设置自定义滑动监听
     * @param onScrollChangedListener    自定义监听
     */
    public void setCustomOnScrollChanged(OnScrollChangedListener onScrollChangedListener){
        this.onScrollChangedListener = onScrollChangedListener;
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener}. When using {@link FhSlidingTabLayout} you are required to set any {@link ViewPager.OnPageChangeListener} through this method. This is so
     * that the layout can update it's scroll position correctly.
     *
     * @param listener the {@link ViewPager.OnPageChangeListener} to set
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        // Only stored, not registered on the pager. The internal listener calls it after its own
        // work, so callers must use this method and not the pager's own listener methods.
        this.pageChangeListener = listener;
    }
    public void setBiListener(BiListener listener)
    {
        biListener = listener;
    }

    /**
     * 设置viewPager
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager)
    {
        // The tabs are rebuilt from scratch on every call, including calls with a null pager,
        // which leave the bar empty.
        tabStrip.removeAllViews();
        selectedPosition = -1;
        if (this.viewPager != null)
        {
            // Detaching from the previous pager stops that pager from still moving this bar.
            this.viewPager.removeOnPageChangeListener(internalPageChangeListener);
        }

        this.viewPager = viewPager;
        if (viewPager != null)
        {
            viewPager.addOnPageChangeListener(internalPageChangeListener);
            // 实际要展示的view。包含了textsize,color
            populateTabs();
        }
    }
    public void setViewPagerSmoothScroll(boolean is){
        isSmoothScroll = is;
    }
    /**
     * 将dp转换成像素
     * @param pix   dp值
     * @return      像素
     */
    private int dpToPx(float pix){
        // Rounds to the nearest pixel: 12.5dp at density 3 is 37.5, which becomes 38px.
        return Math.round(getResources().getDisplayMetrics().density * pix);
    }


    protected TextView createDefaultTabView(Context context)
    {
        TextView textView = new TextView(context);
        // setAllCaps only exists from API 14, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            textView.setAllCaps(true);
        }

        return textView;
    }

    public void doStartBi()
    {
        // Does nothing when no BiListener is set. Tabs bound this way are those from the latest
        // populateTabs.
        if (biListener != null)
        {
            for (int i = 0; i < tabViews.size(); i++)
            {
                View tabView = tabViews.get(i);
                if (tabView != null)
                {
                    biListener.onTabBound(i, tabView);
                }
            }
        }
    }

    /**
     * 根据adapter的页面标题填充tab
     */
    private void populateTabs()
    {

        // The pager must already have its adapter, because the tab count and titles come from it.
        final PagerAdapter adapter = viewPager.getAdapter();
        // One click listener is shared by all tabs. It finds the tab's index by comparing the
        // clicked view with the strip's children.
        final TabClickListener tabClickListener = new TabClickListener();
        tabClickListener.tabLayout = this;

        // 清除以前的tab
        if (tabViews != null && !tabViews.isEmpty())
        {
            tabViews.clear();
        }

        for (int i = 0; i < adapter.getCount(); i++)
        {
            View tabView = null;
            TextView tabTitleView = null;

            // 自定义样式布局
            if(customTabLayoutRes!=0){
                // Inflated against the strip so it gets matching layout params, but not attached.
                // addView at the end of the loop attaches it.
                tabView = ViewFactory.from(getContext()).getLayoutInflater().inflate(customTabLayoutRes, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(customTabTextId);
            }

            // 没有自定义布局时使用默认的tab
            if (tabView == null)
            {
                tabView = createDefaultTabView(getContext());
            }

            // Unless customTabTextId finds a TextView, the tab root itself must be a TextView.
            // Otherwise tabTitleView stays null when setText is called.
            if (tabTitleView == null && TextView.class.isInstance(tabView))
            {
                tabTitleView = (TextView) tabView;
            }

            tabTitleView.setText(adapter.getPageTitle(i));

            //设置字体加粗
            TextPaint textPaint = tabTitleView.getPaint();
            textPaint.setFakeBoldText(fakeBoldText);

            tabView.setOnClickListener(tabClickListener);
            tabViews.add(tabView);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            switch (layoutStyle) {
                case LAYOUT_STYLE_DEFAULT:
                    break;
                case LAYOUT_STYLE_ALIGN_CENTER://按每屏个数等宽
                    // Uses the full screen width, not the bar's own width, divided by the tabs per
                    // screen.
                    lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels / countPerScreen);
                    break;
                case LAYOUT_STYLE_AVERAGE://平均
                    // Zero width with weight 1 gives every tab an equal share of the strip's
                    // width.
                    lp.width = 0;
                    lp.weight = 1;
                    lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    break;
                case LAYOUT_STYLE_ADAPTION://自适应，自己设置padding
                    // The dp padding is converted to pixels on both sides; the width stays
                    // wrap_content.
                    tabView.setPadding(dpToPx(tabPadding), 0, dpToPx(tabPadding), 0);
                    break;
            }
            // 设置与indicator的距离
            lp.setMargins(0,0,0,dpToPx(indicatorHeight) - dpToPx(2));
            tabView.setLayoutParams(lp);
            TextView textView = tabTitleView;
            textView.setGravity(Gravity.CENTER);
            // Every tab starts in the unselected style. scrollToTab later sets the selected style
            // on the current one.
            SkinManager.getInstance().setTextColor(textView, textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            SkinManager.getInstance().setViewBackground(tabView, textBackgroundRes);
            tabStrip.addView(tabView);
        }

    }
    /**
     * 滚动到指定的tab处
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // Out-of-range indexes and an empty strip are ignored, so calls made before the tabs exist
        // do nothing.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {

            // Restyling happens only at offset 0, when the pager has settled on this tab, not
            // during a drag.
            if(positionOffset == 0)
            {
                try{
                // The tab is cast to TextView. If a custom tab root is not a TextView, the cast
                // throws and the empty catch skips the restyle and the selectedPosition update,
                // but the scroll below still runs.
                SkinManager.getInstance().setTextColor((TextView)selectedChild, textSelectColor);
                if(textSelectSize != 0){
                    ((TextView)selectedChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSelectSize);
                }
                if(null != slidingTabSelectTypeface)
                {
                    ((TextView) selectedChild).setTypeface(slidingTabSelectTypeface);
                }

                // The previously selected tab goes back to the normal colour, size and typeface
                // before this tab becomes the selection.
                if (selectedPosition >= 0 && selectedPosition != tabIndex)
                {
                    SkinManager.getInstance().setTextColor((TextView)tabStrip.getChildAt(selectedPosition), textColor);
                    ((TextView)tabStrip.getChildAt(selectedPosition)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    ((TextView)tabStrip.getChildAt(selectedPosition)).setTypeface(slidingTabTypeface);
                }
                    selectedPosition = tabIndex;
                } catch(Exception ignored) {}
            }

            // The target is the tab's left edge plus the drag offset, for example 300 + 60 = 360.
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // The first tab at rest scrolls to its own left edge with no offset subtracted, which
            // keeps the bar at the start.
            if (tabIndex > 0 || positionOffset > 0) {
                // 如果不是第一个，则减去滑动偏移量
                switch (layoutStyle) {
                    case LAYOUT_STYLE_ALIGN_CENTER:
                    case LAYOUT_STYLE_ADAPTION:
                        // Centres the tab on the screen. With a 1080px screen and a 240px tab the
                        // offset is 420, so a tab at left 960 scrolls to 540 and sits at 420..660.
                        scrollOffset = (mContext.getResources().getDisplayMetrics().widthPixels - selectedChild.getWidth()) / 2;
                        break;
                    default:
                        scrollOffset = dpToPx(DEFAULT_SCROLL_OFFSET_DP);
                }
                targetScrollX -= scrollOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    /**
     *  添加到窗口时滚动到当前页对应的tab
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Brings the bar back to the pager's current tab whenever the view is attached again.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
        if (biListener!=null)
        {
            biListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (onScrollChangedListener!=null)
        {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
    private class PageChangeListener implements ViewPager.OnPageChangeListener
    {

        /**
         * The latest pager scroll state. onPageSelected uses it to tell a settled selection from
         * one that is still scrolling.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            int tabStripChildCount = tabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount))
            {
                return;
            }

            // Moves the strip's indicator by the fraction of the way to the next page.
            tabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // The drag fraction is turned into pixels of the current tab: 0.25 of a 200px tab is
            // 50px.
            int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            // A nonzero offset only scrolls the bar. The selected style is applied once the offset
            // returns to 0.
            scrollToTab(position, extraOffset);

            if (pageChangeListener != null)
            {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
            scrollState = state;

            if (pageChangeListener != null)
            {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position)
        {
            // When idle, no further scroll callbacks will arrive to settle the bar, so the
            // indicator and selection are updated here directly.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE)
            {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }

            if (pageChangeListener != null)
            {
                // Forwarded in every scroll state, after the bar has been updated.
                pageChangeListener.onPageSelected(position);
            }
        }

    }

    static class TabClickListener implements View.OnClickListener
    {

        /**
         * Set by populateTabs right after the listener is created; the click handler reads the
         * pager and strip through it.
         */
        private FhSlidingTabLayout tabLayout;

        /**
         * Built once by the static initializer, before any click can call Factory.makeJP.
         */
        private static JoinPoint.StaticPart joinPointStaticPart = null;

        static
        {
            initJoinPoints();
        }

        private TabClickListener()
        {
        }

        private static void initJoinPoints()
        {
            Factory factory = new Factory("FhSlidingTabLayout.java", TabClickListener.class);
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.lehuaka.order.view.FhSlidingTabLayout$TabClickListener", "android.view.View", "v", "", "void"), 495);
        }

        // 点击tab的实际处理：切换到对应页面
        static final void handleClick(TabClickListener listener, View v, JoinPoint joinPoint)
        {
            // A linear search by identity. A click from a view that is not in the strip changes
            // nothing.
            for (int i = 0; i < listener.getTabLayout().tabStrip.getChildCount(); i++)
            {
                if (v == listener.getTabLayout().tabStrip.getChildAt(i))
                {
                    // Changing the page fires the internal page listener, which restyles the tab
                    // and scrolls the bar; nothing here styles the tab directly.
                    listener.getTabLayout().viewPager.setCurrentItem(i, listener.getTabLayout().isSmoothScroll);

                    BiListener biListener = listener.getTabLayout().biListener;
                    if (biListener!=null)
                    {
                        biListener.onTabClicked(i, v);
                    }
                    return;
                }
            }
        }

        @Override
        public void onClick(View v)
        {
            try
            {
                // If AnnaReceiver claims the call, the page does not change and the exit hook is
                // not called.
                if (AnnaReceiver.onMethodEnter("com.quasalia.lehuaka.order.view.FhSlidingTabLayout$TabClickListener", this, "onClick", new Object[]{v}, "V"))
                {
                    AnnaReceiver.onIntercept("com.quasalia.lehuaka.order.view.FhSlidingTabLayout$TabClickListener", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
                AspectJFix aspectJFix = AspectJFix.getInstance();
                Object[] args = {this, v, joinPoint};
                // The closure gets the listener, view and join point and is handed to AspectJFix,
                // so handleClick runs only if that closure is run.
                aspectJFix.fixAliBcPrivacyClick(new TabClickClosure(args).linkClosureAndJoinPoint(69648));
                AnnaReceiver.onMethodExit("com.quasalia.lehuaka.order.view.FhSlidingTabLayout$TabClickListener", this, "onClick", new Object[]{v}, "V");
            }
            catch (Throwable throwable)
            {
                // Any Throwable, checked ones included, leaves onClick unchanged. Erasure makes
                // the cast a no-op, so the original exception is the one thrown.
                throw rethrowUnchecked(throwable);
            }
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T
        {
            throw (T) throwable;
        }

        private FhSlidingTabLayout getTabLayout()
        {
            return tabLayout;
        }

    }

}
