package com.library.view.newrollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.library.view.newrollviewpager.RollPagerView;

/**
 * The pages of a RollPagerView. With loop on and more than one page, the pages repeat without end
 * in both directions; position % getRealCount() is the page shown.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    static final int LOOP_ROUNDS = 10000;
    private final boolean loop;

    public LoopPagerAdapter(RollPagerView viewPager, boolean loop) {
        this.loop = loop;
    }

    public abstract int getRealCount();

    public abstract View createItemView(ViewGroup container, int position);

    public boolean isLooping() {
        return loop && getRealCount() > 1;
    }

    @Override
    public int getCount() {
        return isLooping() ? getRealCount() * LOOP_ROUNDS : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
