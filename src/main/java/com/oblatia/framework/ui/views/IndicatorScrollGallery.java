package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A banner gallery: a pager with a row of dots at its bottom that marks the real page (the page modulo the
 * real count, for an adapter that loops).
 */
public class IndicatorScrollGallery extends RelativeLayout {

    /** The page dots: normal and selected colours. */
    public static class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int normalColor = 0x88FFFFFF, selectedColor = 0xFFFF4A5F;
        private int count, current;

        public Indicator(Context context) {
            super(context);
        }

        public void setColors(int normalColor, int selectedColor) {
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
            invalidate();
        }

        void set(int count, int current) {
            this.count = count;
            this.current = current;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            float d = getResources().getDisplayMetrics().density;
            setMeasuredDimension((int) (Math.max(count, 1) * 12 * d), (int) (16 * d));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count <= 1) {
                return;
            }
            float step = getWidth() / (float) count, r = Math.min(step, getHeight()) / 4f;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? selectedColor : normalColor);
                canvas.drawCircle(step * i + step / 2, getHeight() / 2f, r, paint);
            }
        }
    }

    protected final ViewPager pager;
    private final Indicator indicator;
    private ViewPager.OnPageChangeListener listener;
    private int realCount;

    public IndicatorScrollGallery(Context context) {
        this(context, null);
    }

    public IndicatorScrollGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                indicator.set(realCount, realCount > 0 ? position % realCount : 0);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Indicator getIndicatior() {
        return indicator;
    }

    /** Shows the adapter's pages, realCount of them distinct, each width by height px. */
    public void setAdapter(PagerAdapter adapter, int realCount, int width, int height) {
        this.realCount = realCount;
        pager.getLayoutParams().width = width;
        pager.getLayoutParams().height = height;
        pager.setAdapter(adapter);
        indicator.set(realCount, realCount > 0 ? pager.getCurrentItem() % realCount : 0);
        indicator.requestLayout();
    }

    public PagerAdapter getPagerAdapter() {
        return pager.getAdapter();
    }

    public void setSelection(int position) {
        pager.setCurrentItem(position, false);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }
}
