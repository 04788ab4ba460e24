// Stand-in for SmartTabLayout in the package com.smarttablayout (a modified copy of the tab strip library that no
// registry serves): a scrolling row of tabs over a ViewPager, with an indicator line under the selected tab.
package com.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class SmartTabLayout extends HorizontalScrollView {
    public interface TabProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    private final TabStrip strip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener userListener;
    private TabProvider tabProvider;
    private boolean distributeEvenly;
    private boolean smoothScroll = true;
    private int titleOffset;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(TabProvider provider) {
        tabProvider = provider;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setSwitchViewPagerAnimation(boolean smooth) {
        smoothScroll = smooth;
    }

    public void setTitleOffset(int offset) {
        titleOffset = offset;
    }

    public void setIndicatorThickness(int px) {
        strip.thickness = px;
        strip.invalidate();
    }

    public void setSelectedIndicatorColors(int... colors) {
        strip.colors = colors;
        strip.gradient = null;
        strip.invalidate();
    }

    public void setIndicatorGradientColors(int[] colors) {
        strip.gradient = colors;
        strip.invalidate();
    }

    public void setIndicatorWidth(int px) {
        strip.fixedWidth = px;
        strip.invalidate();
    }

    /** The indicator takes the width of the tab's view textViewId, plus padding on each side. */
    public void setIndicatorWidthWrapContent(boolean wrap, int textViewId, int padding) {
        strip.wrapViewId = wrap ? textViewId : 0;
        strip.wrapPadding = padding;
        strip.invalidate();
    }

    /** As above, with the first tab starting leftOffset px in from the left edge. */
    public void setIndicatorWidthWrapContent(boolean wrap, int textViewId, int padding, int leftOffset) {
        setIndicatorWidthWrapContent(wrap, textViewId, padding);
        strip.setPadding(leftOffset, strip.getPaddingTop(), strip.getPaddingRight(), strip.getPaddingBottom());
    }

    /** The tab that holds view gets an indicator of the given width (an image tab's shown width). */
    public void setImgTabIndicatorWidthWrapContent(View view, int width) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v == tab) {
                    strip.tabWidths.put(i, width);
                    strip.invalidate();
                    return;
                }
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        userListener = listener;
    }

    public View getTabAt(int position) {
        return strip.getChildAt(position);
    }

    public int getTabCount() {
        return strip.getChildCount();
    }

    public void setViewPager(ViewPager pager) {
        strip.removeAllViews();
        strip.tabWidths.clear();
        viewPager = pager;
        if (pager == null || pager.getAdapter() == null) return;
        pager.addOnPageChangeListener(new PageListener());
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = tabProvider != null ? tabProvider.createTabView(strip, i, adapter) : defaultTab(adapter.getPageTitle(i));
            if (tab == null) throw new IllegalStateException("tabView is null.");
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                if (lp == null) lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.width = 0;
                lp.weight = 1;
                tab.setLayoutParams(lp);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, smoothScroll);
                }
            });
            if (tab.getParent() == null) strip.addView(tab);
        }
        select(pager.getCurrentItem(), 0);
    }

    private TextView defaultTab(CharSequence title) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    private void select(int position, float offset) {
        strip.position = position;
        strip.offset = offset;
        for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setSelected(i == position);
        View tab = strip.getChildAt(position);
        if (tab != null) scrollTo(Math.max(0, tab.getLeft() + (int) (offset * tab.getWidth()) - titleOffset), 0);
        strip.invalidate();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            select(position, positionOffset);
            if (userListener != null) userListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            select(position, 0);
            if (userListener != null) userListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (userListener != null) userListener.onPageScrollStateChanged(state);
        }
    }

    private static class TabStrip extends LinearLayout {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Map<Integer, Integer> tabWidths = new HashMap<>();
        int thickness;
        int[] colors = {0xFFFF3444};
        int[] gradient;
        int fixedWidth;
        int wrapViewId;
        int wrapPadding;
        int position;
        float offset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            thickness = (int) (2 * getResources().getDisplayMetrics().density);
        }

        /** left and right of the indicator under tab i. */
        private float[] bounds(int i) {
            View tab = getChildAt(i);
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            float w = tab.getWidth();
            if (tabWidths.containsKey(i)) w = tabWidths.get(i);
            else if (fixedWidth > 0) w = fixedWidth;
            else if (wrapViewId != 0 && tab.findViewById(wrapViewId) != null) w = tab.findViewById(wrapViewId).getWidth() + 2 * wrapPadding;
            return new float[]{center - w / 2, center + w / 2};
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (getChildCount() == 0 || position >= getChildCount()) return;
            float[] b = bounds(position);
            if (offset > 0 && position + 1 < getChildCount()) {
                float[] n = bounds(position + 1);
                b[0] += (n[0] - b[0]) * offset;
                b[1] += (n[1] - b[1]) * offset;
            }
            int bottom = getHeight();
            if (gradient != null && gradient.length > 1) {
                paint.setShader(new LinearGradient(b[0], 0, b[1], 0, gradient, null, Shader.TileMode.CLAMP));
            } else {
                paint.setShader(null);
                paint.setColor(gradient != null && gradient.length == 1 ? gradient[0] : colors[position % colors.length]);
            }
            canvas.drawRect(b[0], bottom - thickness, b[1], bottom, paint);
        }
    }
}
