/*
 * Draws a horizontally scrolling row of tab titles tied to a ViewPager, with an indicator drawable
 * that slides between titles as pages are dragged. setViewPager registers a page listener and
 * builds one inflated tab per adapter page inside an inner LinearLayout. Each page scroll stores
 * currentPage and pageOffset, scrolls the strip so the indicator stays inside the viewport,
 * notifies the TabSelectListener and invalidates. draw() then paints the indicator, repaints the
 * neighbouring titles in a highlight colour clipped to the indicator, and adds edge drawables on
 * whichever sides still have hidden content. setViewPager must run before any page callback, since
 * populateTabs and the listener read pager and the tabs.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CategoryTabStrip extends HorizontalScrollView {
    private LinearLayout tabContainer;
    private LayoutInflater inflater;
    /**
     * One listener instance is created per strip and registered on the pager in setViewPager.
     */
    private final PageScrollListener pageScrollListener = new PageScrollListener();
    private ViewPager pager;
    private Drawable indicatorDrawable;
    private Drawable leftEdgeDrawable;
    private Drawable rightEdgeDrawable;
    private int tabCount;
    /**
     * currentPage and pageOffset are written only by onPageScrolled and read by
     * computeIndicatorBounds and draw; pageOffset is the ViewPager fraction from 0 up to 1 toward
     * the next page.
     */
    private int currentPage = 0;
    private float pageOffset = 0;
    private Rect indicatorRect;
    /**
     * Three slots serve the previous, current and next tab, in that order, when draw() highlights
     * the titles around currentPage.
     */
    private TabTextDrawable[] textDrawables;
    private LinearLayout.LayoutParams tabLayoutParams;
    /**
     * Holds 10 in dp until the constructor converts it to pixels.
     */
    private int indicatorPadding = 10;
    /**
     * Last horizontal scroll target, so scrollToTab calls scrollTo only when the target actually
     * changes.
     */
    private int lastScrollX = 0;
    private TabSelectListener tabSelectListener;

    // Robust hot-fix redirect hook
    public static ChangeQuickRedirect quickRedirect;

    public CategoryTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        textDrawables = new TabTextDrawable[3];
        for (int i = 0; i < textDrawables.length; i++) {
            textDrawables[i] = new TabTextDrawable(getContext());
        }
        indicatorRect = new Rect();
        setFillViewport(true);
        // Keeps the draw() override running so the indicator and overlays get painted.
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the tab row grow wider than the strip, which is what makes it
        // scroll.
        tabContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        addView(tabContainer);
        // Replaces the dp value with its pixel size for this screen; scrollToTab uses it as the
        // margin kept between the indicator and the viewport edges.
        indicatorPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorPadding, getResources().getDisplayMetrics());
        tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        indicatorDrawable = getResources().getDrawable(R.drawable.bg_category_indicator);

        leftEdgeDrawable = getResources().getDrawable(R.drawable.ic_category_left_edge);
        rightEdgeDrawable = getResources().getDrawable(R.drawable.ic_category_edge);
    }

    public void setViewPager(ViewPager viewPager) {
        // When the redirect hook reports the call as handled, the body is skipped; every method
        // here begins with the same check.
        if (PatchProxy.proxy(new Object[]{viewPager}, this, quickRedirect, false, 5564, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pager is stored before the adapter check, so a failed check still leaves the field
        // set.
        this.pager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This replaces any listener set earlier through setOnPageChangeListener on that pager.
        viewPager.setOnPageChangeListener(pageScrollListener);
        populateTabs();
    }

    public void populateTabs() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing old tabs first makes repeated calls rebuild the row instead of appending
        // duplicates.
        tabContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            // Each adapter title must be non-null, because toString() is called on it.
            addTab(i, pager.getAdapter().getPageTitle(i).toString());
        }
    }

    private void addTab(final int index, String tabTitle) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), tabTitle}, this, quickRedirect, false, 5566, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating against this view without attaching it resolves the layout parameters; the tab
        // is then added to tabContainer instead.
        ViewGroup tab = (ViewGroup) inflater.inflate(R.layout.category_tab, this, false);
        TextView tabTextView = (TextView) tab.findViewById(R.id.category_text);
        tabTextView.setText(tabTitle);
        tabTextView.setGravity(Gravity.CENTER);
        tabTextView.setSingleLine();
        tabTextView.setFocusable(true);
        tabTextView.setTextColor(getResources().getColor(R.color.category_tab_text));
        // The click handler captures index, so tapping a tab moves the pager to that page.
        tab.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void onClick(View v) {
                // When the enter hook returns true, the intercept hook runs and the click is not
                // handled; the other return paths call the exit hook.
                if (AnnaReceiver.onMethodEnter("com.quasalia.view.CategoryTabStrip$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quasalia.view.CategoryTabStrip$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 5571, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.quasalia.view.CategoryTabStrip$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                pager.setCurrentItem(index);
                AnnaReceiver.onMethodExit("com.quasalia.view.CategoryTabStrip$1", this, "onClick", new Object[]{v}, "V");
            }
        });
        // All tabs share one LayoutParams instance, and each tab is inserted at its own page
        // index.
        tabContainer.addView(tab, index, tabLayoutParams);
    }

    /**
     * Interpolates the indicator between the current tab's text and the next tab's text by
     * pageOffset. Example: the current text spans 100..160 and the next 200..280. At offset 0.25,
     * start = 100*0.75 + 200*0.25 = 125 and end = 160*0.75 + 280*0.25 = 190. With no tab at
     * currentPage the bounds are left empty.
     */
    private void computeIndicatorBounds(Rect indicatorBounds) {
        if (PatchProxy.proxy(new Object[]{indicatorBounds}, this, quickRedirect, false, 5567, new Class[]{Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        // getChildAt returns null when currentPage has no tab, for example before the tabs are
        // built.
        ViewGroup tab = (ViewGroup) tabContainer.getChildAt(currentPage);
        if (tab == null) {
            indicatorBounds.setEmpty();
            return;
        }
        TextView tabTextView = (TextView) tab.findViewById(R.id.category_text);
        float startX = tab.getLeft() + tabTextView.getLeft();
        float endX = startX + tabTextView.getWidth();
        // On the last page there is no next tab, so the indicator stays on the current text.
        if (pageOffset > 0 && currentPage < tabCount - 1) {
            ViewGroup nextTab = (ViewGroup) tabContainer.getChildAt(currentPage + 1);
            TextView nextTabTextView = (TextView) nextTab.findViewById(R.id.category_text);
            float nextTabStartX = nextTab.getLeft() + nextTabTextView.getLeft();
            float nextTabEndX = nextTabStartX + nextTabTextView.getWidth();
            startX = startX * (1 - pageOffset) + nextTabStartX * pageOffset;
            endX = endX * (1 - pageOffset) + nextTabEndX * pageOffset;
        }
        // Tab coordinates are relative to tabContainer, so the strip's padding is added to place
        // the bounds in the strip's own drawing space.
        indicatorBounds.set((int) startX + getPaddingLeft(), tab.getTop() + getPaddingTop() + tabTextView.getTop(),
                (int) endX + getPaddingLeft(), tab.getTop() + getPaddingTop() + tabTextView.getTop() + tabTextView.getHeight());
    }

    private int getScrollRange() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5568, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Example: a 900 px tab row in a 400 px strip with no padding gives a range of 500; a row
        // narrower than the strip gives 0.
        return getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() - getWidth() + getPaddingLeft() + getPaddingRight()) : 0;
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        // Nothing happens when there are no tabs; otherwise the target is derived from the current
        // indicator bounds.
        if (!PatchProxy.proxy(new Object[]{new Integer(tabIndex), new Integer(positionOffset)}, this, quickRedirect, false, 5569, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && tabCount != 0) {
            int currentItemScrollX = lastScrollX;
            computeIndicatorBounds(indicatorRect);
            // Example: scrollX 0, width 400, padding 30 px and indicator right edge 420. The right
            // test holds (420 > 370), so the target becomes 420 - 400 + 30 = 50.
            if (indicatorRect.left < getScrollX() + indicatorPadding)
                currentItemScrollX = indicatorRect.left - indicatorPadding;
            else if (indicatorRect.right > getScrollX() + getWidth() - indicatorPadding)
                currentItemScrollX = indicatorRect.right - getWidth() + indicatorPadding;
            if (currentItemScrollX != lastScrollX) {
                lastScrollX = currentItemScrollX;
                scrollTo(currentItemScrollX, 0);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, quickRedirect, false, 5570, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tabs are drawn first, so the indicator and the highlighted text land on top of them.
        super.draw(canvas);
        computeIndicatorBounds(indicatorRect);
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(indicatorRect);
            indicatorDrawable.draw(canvas);
        }
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // Only tabs currentPage - 1 through currentPage + 1 are repainted, which keeps the
            // textDrawables index at 0, 1 or 2.
            if (i < currentPage - 1) continue;
            if (i > currentPage + 1) break;

            ViewGroup tab = (ViewGroup) tabContainer.getChildAt(i);
            TextView tv = (TextView) tab.findViewById(R.id.category_text);
            if (tv == null) continue;
            TabTextDrawable textDrawable = textDrawables[i - currentPage + 1];
            final int sc = canvas.save();
            computeIndicatorBounds(indicatorRect);
            // Clipping to the indicator shows the highlight colour only where the indicator covers
            // a title, so during a drag two titles can each appear partly highlighted.
            canvas.clipRect(indicatorRect);
            textDrawable.setText(tv.getText());
            textDrawable.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize());
            textDrawable.setTextColor(getResources().getColor(R.color.category_tab_highlight_text));
            // Centres the drawable's intrinsic size inside the TextView's box, offset by the tab
            // position and the strip padding.
            int textOffsetX = tab.getLeft() + tv.getLeft() + (tv.getWidth() - textDrawable.getIntrinsicWidth()) / 2 + getPaddingLeft();
            int textOffsetY = tab.getTop() + tv.getTop() + (tv.getHeight() - textDrawable.getIntrinsicHeight()) / 2 + getPaddingTop();
            textDrawable.setBounds(textOffsetX, textOffsetY, textOffsetX + textDrawable.getIntrinsicWidth(),
                    textOffsetY + textDrawable.getIntrinsicHeight());
            textDrawable.draw(canvas);
            canvas.restoreToCount(sc);
        }

        final int sc = canvas.save();
        int scrollX = getScrollX();
        int height = getHeight();
        int width = getWidth();
        // The canvas is in scrolled content coordinates; translating by scrollX lets the edge
        // drawables be placed relative to the visible viewport.
        canvas.translate(scrollX, 0);

        // The left edge shows only once the strip has scrolled away from its start.
        if (leftEdgeDrawable != null && scrollX > 0) {
            leftEdgeDrawable.setBounds(0, 0, leftEdgeDrawable.getIntrinsicWidth(), height);
            leftEdgeDrawable.draw(canvas);
        }

        // The right edge shows while content remains hidden past the right side.
        if (rightEdgeDrawable != null && scrollX < getScrollRange()) {
            rightEdgeDrawable.setBounds(width - rightEdgeDrawable.getIntrinsicWidth(), 0, width, height);
            rightEdgeDrawable.draw(canvas);
        }

        canvas.restoreToCount(sc);
    }

    public void setTabChangeListener(TabSelectListener l) {
        this.tabSelectListener = l;
    }

    public interface TabSelectListener {
        void onTabSelected(int tabIndex);
    }

    private class PageScrollListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect quickRedirect;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, quickRedirect, false, 5572, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // position is the page at the left of the current drag, and positionOffset tells how
            // far the next page has moved in.
            currentPage = position;
            pageOffset = positionOffset;
            View selectedTab = tabContainer.getChildAt(position);
            scrollToTab(position, (int) (positionOffset * selectedTab.getWidth()));
            if (tabSelectListener != null) {
                // The listener fires on every scroll frame, not only when a page settles.
                tabSelectListener.onTabSelected(position);
            }
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, quickRedirect, false, 5573, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling settles, the first and last pages pin the strip to its two ends,
                // and any other page scrolls just enough to keep the indicator in view.
                if (pager.getCurrentItem() == 0) {
                    scrollTo(0, 0);
                } else if (pager.getCurrentItem() == tabCount - 1) {
                    scrollTo(getScrollRange(), 0);
                } else {
                    scrollToTab(pager.getCurrentItem(), 0);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
        }
    }
}
