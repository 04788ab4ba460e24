/*
 * Renders a horizontally scrolling tab strip for a ViewPager whose adapter must be a
 * CategoryPagerAdapter, with one tab per category shown as an image when the category has an image
 * URL and as text otherwise. bindViewPager registers this view as the pager's page-change
 * listener, rebuilds the tabs and selects the initial page. From then on, the pager drives the
 * strip: scroll callbacks store the page index and offset that draw() uses to slide an underline
 * between tabs, and selection callbacks restyle the tabs and scroll the chosen one into view. The
 * lists categories, tabTextViews and tabImageViews share one index with the children of
 * tabContainer, and all are rebuilt together. setCurrentItem throws until a pager has been bound.
 */
package com.quasalia.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.CategoryPagerAdapter;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.utils.AnalyticsUtils;
import com.quasalia.utils.DensityUtils;
import com.quasalia.utils.EmptyUtils;
import com.quasalia.utils.ImageLoadUtils;
import com.quasalia.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * A HorizontalScrollView with a single LinearLayout child holding the tabs; it also acts as the
 * bound pager's OnPageChangeListener.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    // @formatter:off
    /**
     * Interface definition for a callback to be invoked when the tab is changed
     */
    public interface PageScrollListener {

        /**
         * Called when the scroll state changes. Useful for discovering when the user
         * begins dragging, when the pager is automatically settling to the current page,
         * or when it is fully stopped/idle.
         *
         * @param state The new scroll state.
         * @see ViewPager#SCROLL_STATE_IDLE
         * @see ViewPager#SCROLL_STATE_DRAGGING
         * @see ViewPager#SCROLL_STATE_SETTLING
         */
        void onTabScrollStateChanged(int state);

        /**
         * This method will be invoked when the current page is scrolled, either as part
         * of a programmatically initiated smooth scroll or a user initiated touch scroll
         *
         * @param position             Position index of the first page currently being displayed. Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        void onTabScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * This method will be invoked when a new page becomes selected. Animation is not
         * necessarily complete.
         *
         * @param position Position index of the newly selected page.
         */
        void onTabSelected(int position);
    }


    /**
     * The scroll view's only child; child i is the tab for adapter page i.
     */
    private LinearLayout tabContainer;//tab的linearlayout
    /**
     * Optional receiver of forwarded pager events; while null, the events only update this view.
     */
    PageScrollListener pageScrollListener; //viewpager监听器
    private Rect indicatorRect;//指示器矩形
    private Paint indicatorPaint;//指示器画笔
    private IndicatorView[] indicatorViews;

    /**
     * Copied from the adapter's count in populateTabs; draw and refreshTabStyles loop or
     * bound-check against it.
     */
    private int tabCount;//TAB数量
    /**
     * Underline thickness in pixels, chosen from the screen width in init.
     */
    private int indicatorHeight;//指示器高度
    private int tabSpacing = 4;
    private int indicatorColor = 0xFF7F76FF;//指示器颜色
    private int selectedTextColor = 0xFFFF3444;//tab选中颜色
    private int textColor = 0xFF333333;//文字颜色

    private int textSize = 17;//文字大小，单位sp
    private int tabPaddingHorizontal = 13;//view左右padding ,单位dp
    private int tabPaddingVertical = 0;//view上下padding ,单位dp
    private ColorDrawable tabBackground = new ColorDrawable(Color.parseColor("#00000000")); //tab背景色，默认透明
    ViewPager viewPager;//分类ViewPager
    /**
     * Page index last reported by onPageScrolled, which during a swipe is the left-hand page; draw
     * underlines the tab at this index.
     */
    private int currentPosition = 0;
    /**
     * Fraction of the way from currentPosition toward the next page, as reported by
     * onPageScrolled.
     */
    private float scrollOffset = 0f; //滚动距离
    private Context context;
    /**
     * Pending scroll-to-tab job, kept so a newer selection can cancel an older one that has not
     * run yet.
     */
    Runnable scrollRunnable; //滚动到选中Tab的任务
    int lastScrollX;

    /**
     * Parallel lists filled in addTab, so entry i of each belongs to tab i.
     */
    private ArrayList<CategoryBarEntity.CategoryEntity> categories = new ArrayList<>();
    private ArrayList<TextView> tabTextViews = new ArrayList<>();
    private ArrayList<ImageView> tabImageViews = new ArrayList<>();

    public MyIndicator(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.init(context);
    }


    public MyIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init(context);
    }


    public MyIndicator(final Context context) {
        super(context);
        this.context = context;
        this.init(context);
    }

    private void init(Context context) {
        int scWidth = ScreenUtils.getInstance(context).getScreenWidth();
        // Picks the underline height from the screen width: 1440 or wider gives 5 px, 1080 up to
        // 1439 gives 6 px, and anything narrower gives 3 px.
        if (scWidth >= 1440) {
            indicatorHeight = 5;
        } else if (scWidth < 1440 && scWidth >= 1080) {
            indicatorHeight = 6;
        } else {
            indicatorHeight = 3;
        }
        indicatorRect = new Rect();
        indicatorViews = new IndicatorView[3];
        for (int i = 0; i < indicatorViews.length; i++) {
            indicatorViews[i] = new IndicatorView( getContext());
        }

        this.setHorizontalScrollBarEnabled(false);
        // TAB
        this.tabContainer = new LinearLayout(context);
        this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView accepts one direct child, so every tab goes into this container
        // rather than into the scroll view itself.
        this.addView(this.tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Indicator
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setAntiAlias(true);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(final ViewPager pager) {
        // Binds the pager and starts on page 0.
        this.bindViewPager(pager, 0);
    }

    /**
     * The old pager's listener is detached first so it stops moving this strip. The new pager must
     * already have an adapter, which is then cast to CategoryPagerAdapter in populateTabs.
     */
    public void bindViewPager(final ViewPager viewPager, final int initPosition) {
        if (this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(null);
        }

        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        this.populateTabs();
        // Runs after populateTabs because setCurrentItem indexes the freshly rebuilt category and
        // view lists.
        this.setCurrentItem(initPosition);
    }

    private void populateTabs() {
        // The container and all three lists are cleared together so their indices stay aligned.
        // With an adapter count of 0, no tabs are added and draw exits early.
        this.tabContainer.removeAllViews();
        categories.clear();
        tabTextViews.clear();
        tabImageViews.clear();
        final CategoryPagerAdapter adapter = (CategoryPagerAdapter) this.viewPager.getAdapter();
        this.tabCount = adapter.getCount();
        for (int i = 0; i < this.tabCount; i++) {
            this.addTab(i, adapter.getCategory(i));
        }
        requestLayout();
    }

    @Override
    public void draw(final Canvas canvas) {
        // The children are drawn first, so the underline is painted on top of the tabs.
        super.draw(canvas);
        final int height = this.getHeight();

        // default: line below current tab
        this.indicatorPaint.setColor(this.indicatorColor);
        // Nothing more is drawn while there is no tab at the current position.
        final View currentTab = this.tabContainer.getChildAt(this.currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (this.scrollOffset > 0f && this.currentPosition < this.tabCount - 1) {

            final View nextTab = this.tabContainer.getChildAt(this.currentPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();

            // Linear blend between the two tabs' edges. With an offset of 0.25, a current tab
            // spanning 0–100 and a next tab spanning 100–260, the left edge is 0.25·100 + 0.75·0 =
            // 25 and the right edge is 0.25·260 + 0.75·100 = 140.
            lineLeft = scrollOffset * nextTabLeft + (1f - scrollOffset) * lineLeft;
            lineRight = scrollOffset * nextTabRight + (1f - scrollOffset) * lineRight;
        }

        // The bar is inset 20 px on each side and reaches from indicatorHeight above the bottom
        // edge down to the bottom edge.
        canvas.drawRect(lineLeft + 20, height - indicatorHeight, lineRight - 20, height, this.indicatorPaint);
    }

    /**
     * 添加Tab
     *
     * @param position
     * @param category
     */
    private void addTab(final int position, final CategoryBarEntity.CategoryEntity category) {
        // Inflated without a parent, so the tab takes default layout params when it is added to
        // the container.
        final View tabView = inflate(context, R.layout.item_category, null);

        final TextView tabTextView = (TextView) tabView.findViewById(R.id.tv_category_name);
        final ImageView tabImageView = (ImageView) tabView.findViewById(R.id.img_category);
        categories.add(category);
        tabTextViews.add(tabTextView);
        tabImageViews.add(tabImageView);
        // The click listener reads this tag back as the page index.
        tabView.setTag(position);
        tabView.setOnClickListener(tabClickListener);
        // A non-empty image URL turns the tab into an image tab and hides the text view; otherwise
        // the tab shows the name, styled with the current size, colour and dp padding.
        if (EmptyUtils.isNotEmpty(category.getImageUrl())) {
            tabImageView.setVisibility(VISIBLE);
            tabImageView.setFocusable(true);
            ImageLoadUtils.loadImage(category.getImageUrl(), tabImageView, 26, context);
            tabTextView.setVisibility(GONE);
        } else {
            tabTextView.setVisibility(VISIBLE);
            tabTextView.setFocusable(true);
            tabTextView.setText(category.getName());
            tabTextView.setTextSize(textSize);
            tabTextView.setTextColor(textColor);
            tabTextView.setPadding(DensityUtils.dip2px(context, tabPaddingHorizontal), DensityUtils.dip2px(context, tabPaddingVertical), DensityUtils.dip2px(context, tabPaddingHorizontal), DensityUtils.dip2px(context, tabPaddingVertical));
            tabImageView.setVisibility(GONE);
        }
        this.tabContainer.addView(tabView);
    }

    /**
     * 设置文字的样式
     */
    private void refreshTabStyles() {
        // Each tab's name TextView gets restyled here. Every tab gets the
        // background. Text colour is reset to textColor on all of them, including the selected
        // one, until the next selection.
        for (int i = 0; i < this.tabCount; i++) {
            // Before any pager is bound, tabCount is 0 and the loop does nothing, so the setters
            // only store their values. Text views of image tabs are restyled too, although they
            // stay hidden.
            final View tabView = this.tabContainer.getChildAt(i);
            tabView.setBackground(this.tabBackground);
            final TextView tabTextView = this.tabTextViews.get(i);
            tabTextView.setTextSize(this.textSize);
            tabTextView.setTextColor(this.textColor);
            tabTextView.setPadding(DensityUtils.dip2px(context, tabPaddingHorizontal), DensityUtils.dip2px(context, tabPaddingVertical), DensityUtils.dip2px(context, tabPaddingHorizontal), DensityUtils.dip2px(context, tabPaddingVertical));
        }
    }

    public void setCurrentItem(final int position) {
        if (this.viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Switches pages without animation. When the page actually changes, the pager's selection
        // callback comes back through onPageSelected, which restyles the tabs for the new
        // position.
        this.viewPager.setCurrentItem(position,false);
        // Counts the container's children, which populateTabs keeps equal in size to categories
        // and the view lists.
        final int tabCount = this.tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View tabView = this.tabContainer.getChildAt(i);
            final boolean isSelected = (i == position);
            tabView.setSelected(isSelected);
            if (isSelected) {
                this.scrollToTab(position);
            } else {
                // Only unselected tabs have their background forced to transparent; the selected
                // tab keeps its current background.
                tabView.setBackgroundColor(Color.TRANSPARENT);
            }
            // Image tabs swap between the selected and normal images only when a selected-image
            // URL exists; otherwise they keep the image loaded in addTab.
            if (EmptyUtils.isNotEmpty(categories.get(i).getImageUrl())) {
                if (EmptyUtils.isNotEmpty(categories.get(i).getSelectedImageUrl())) {
                    if (i == position) {
                        ImageLoadUtils.loadImage(categories.get(i).getSelectedImageUrl(), tabImageViews.get(i), 26, context);
                    } else {
                        ImageLoadUtils.loadImage(categories.get(i).getImageUrl(), tabImageViews.get(i), 26, context);
                    }
                }
            } else {
                // Text tabs use selectedTextColor for the selected position and textColor for
                // every other position.
                if (i == position) {
                    tabTextViews.get(i).setText(categories.get(i).getName());
                    tabTextViews.get(i).setTextSize(textSize);
                    tabTextViews.get(i).setTextColor(selectedTextColor);
                } else {
                    tabTextViews.get(i).setText(categories.get(i).getName());
                    tabTextViews.get(i).setTextSize(textSize);
                    tabTextViews.get(i).setTextColor(textColor);
                }
            }
        }
    }

    /**
     * 每个tab的点击事件
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the Integer position set in addTab; the selection styling follows from
            // the pager's own callback.
            final int position = (Integer) v.getTag();
            MyIndicator.this.viewPager.setCurrentItem(position, false);
        }
    };

    /**
     * 每个tab滚动到的位置
     *
     * @param position
     */
    private void scrollToTab(final int position) {
        // Any pending scroll job is cancelled, so only the latest selection scrolls the strip. The
        // job is posted so that getLeft is read after layout, which matters right after tabs are
        // rebuilt.
        final View tabView = this.tabContainer.getChildAt(position);
        if (this.scrollRunnable != null) {
            this.removeCallbacks(this.scrollRunnable);
        }
        this.scrollRunnable = new Runnable() {
            @Override
            public void run() {
                final int scrollPosition = tabView.getLeft();
                // Scrolls so the tab's left edge meets the strip's left edge; HorizontalScrollView
                // clamps the value to the scrollable range.
                MyIndicator.this.scrollTo(scrollPosition, 0);
                removeCallbacks(this);
            }
        };
        this.post(this.scrollRunnable);
    }

    /**
     * 设置PageChange的监听，可以通过监听查看
     *
     * @param listener
     */
    public void setMyOnPageChangeListener(final PageScrollListener listener) {
        // Replaces any earlier listener; passing null stops the forwarding.
        this.pageScrollListener = listener;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        if (this.pageScrollListener != null) {
            this.pageScrollListener.onTabScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Halfway through a swipe from page 2 to page 3, the pager reports position 2 with an
        // offset of 0.5, and the invalidate redraws the underline midway between tabs 2 and 3.
        this.currentPosition = position;
        this.scrollOffset = positionOffset;

        this.invalidate();
    }

    @Override
    public void onPageSelected(final int position) {
        // Restyles the tabs, forwards the selection and records an analytics event with the
        // category name. The size check skips the event when the position has no category.
        this.setCurrentItem(position);
        if (this.pageScrollListener != null) {
            this.pageScrollListener.onTabSelected(position);
        }
        if (categories != null && categories.size() > position)
        {
            String sBottomBar = categories.get(position).getName();
            AnalyticsUtils.onEvent(context, AnalyticsUtils.CATEGORY_TAB_EVENT, sBottomBar);
            com.orhanobut.logger.Logger.d("Indicator:click");
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        if (this.pageScrollListener != null) {
            this.pageScrollListener.onTabScrollStateChanged(state);
        }
    }

    /**
     * 设置文字颜色
     *
     * @param textColor
     */
    public void setTextColor(final int textColor) {
        this.textColor = textColor;
        // Because refreshTabStyles applies textColor to every tab, the selected tab loses its
        // selected colour until the next selection.
        this.refreshTabStyles();
    }

    /**
     * 设置文字大小
     *
     * @param textSize
     */
    public void setTextSize(final int textSize) {
        this.textSize = textSize;
        this.refreshTabStyles();
    }

    /**
     * 设置文本选中颜色
     */
    public void setTextSelectColor(final int textSelect) {
        // Not applied immediately; the new colour first shows on the next setCurrentItem.
        this.selectedTextColor = textSelect;
    }

    /**
     * 设置指示器颜色
     *
     * @param indicatorColor
     */
    public void setIndicatorColor(final int indicatorColor) {
        this.indicatorColor = indicatorColor;
        // draw reads indicatorColor on each pass, so an invalidate is enough to repaint the
        // underline.
        this.invalidate();
    }

    /**
     * 设置指示器背景
     **/
    public void setIndicatorBackground(final ColorDrawable indicatorBackground) {
        // Sets the background of the whole tab row, not of individual tabs.
        this.tabContainer.setBackground(indicatorBackground);
    }

    /**
     * 设置指示器上下padding
     *
     * @param tabPaddingVertical
     */
    public void setTabPaddingVertical(final int tabPaddingVertical) {
        // Given in dp and converted on each restyle; this applies to text tabs only.
        this.tabPaddingVertical = tabPaddingVertical;
        this.refreshTabStyles();
    }

    /**
     * 设置指示器左右padding
     *
     * @param tabPaddingHorizontal
     */
    public void setTabPaddingHorizontal(final int tabPaddingHorizontal)
    {
        this.tabPaddingHorizontal = tabPaddingHorizontal;
        this.refreshTabStyles();
    }

}
