// Stand-in for youth Banner (the image carousel library is not served by a registry): pages of images made by its
// ImageLoaderInterface in a ViewPager, turned every few seconds, with dot or number indicators. The members are
// named as the files call them: a(int) delay, d(int) indicator style, b(int) indicator gravity, a(loader),
// c(list) show these images, a(listener) clicks, b() start and c() stop turning.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final int NOT_INDICATOR = 0, CIRCLE_INDICATOR = 1, NUM_INDICATOR = 2;
    private final ViewPager pager;
    private final LinearLayout dots;
    private final TextView number;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface loader;
    private com.youth.banner.a.b listener;
    private ViewPager.OnPageChangeListener pageListener;
    private int delay = 2000;
    private int style = CIRCLE_INDICATOR;
    private int gravity = Gravity.CENTER_HORIZONTAL;
    private boolean playing;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (playing && images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
                handler.postDelayed(this, delay);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        dots = new LinearLayout(context);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        number = new TextView(context);
        number.setTextColor(Color.WHITE);
        number.setGravity(Gravity.CENTER);
        number.setBackgroundColor(0x4D000000);
        int id = getResources().getIdentifier("numIndicator", "id", context.getPackageName());
        if (id != 0) number.setId(id);
        addView(number, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int pixels) {
                if (pageListener != null) pageListener.onPageScrolled(position, offset, pixels);
            }

            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
                if (pageListener != null) pageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) pageListener.onPageScrollStateChanged(state);
            }
        });
    }

    public Banner a(int delayTime) {
        delay = delayTime;
        return this;
    }

    public Banner d(int bannerStyle) {
        style = bannerStyle;
        return this;
    }

    /** 5 left, 6 centre, 7 right, as the library numbers them. */
    public Banner b(int indicatorGravity) {
        gravity = indicatorGravity == 5 ? Gravity.LEFT : indicatorGravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        return this;
    }

    public Banner a(ImageLoaderInterface imageLoader) {
        loader = imageLoader;
        return this;
    }

    public Banner a(com.youth.banner.a.b l) {
        listener = l;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        pageListener = l;
    }

    public void c(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        pager.setAdapter(new Pages());
        dots.removeAllViews();
        dots.setGravity(gravity);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; style == CIRCLE_INDICATOR && images.size() > 1 && i < images.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            dot.setBackground(d);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            dots.addView(dot, lp);
        }
        number.setVisibility(style == NUM_INDICATOR && images.size() > 1 ? VISIBLE : GONE);
        showIndicator(0);
        b();
    }

    private void showIndicator(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((GradientDrawable) dots.getChildAt(i).getBackground()).setColor(i == position ? Color.WHITE : 0x88FFFFFF);
        }
        number.setText((position + 1) + "/" + images.size());
    }

    public void b() {
        handler.removeCallbacks(turn);
        playing = true;
        handler.postDelayed(turn, delay);
    }

    public void c() {
        playing = false;
        handler.removeCallbacks(turn);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = loader.createImageView(getContext());
            if (view == null) view = new View(getContext());
            loader.displayImage(getContext(), images.get(position), view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.a(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
