package com.quasalia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager over getRealCount() pages that rolls on without end when there is more than one page: position %
 * getRealCount() is the page shown, so RollPagerView's hint and a pager started at a multiple of the count agree.
 */
public abstract class RollPagerAdapter extends PagerAdapter {

    public abstract int getRealCount();

    /** The view of page realPosition (0 to getRealCount() - 1). */
    protected abstract View getView(ViewGroup container, int realPosition);

    @Override
    public int getCount() {
        return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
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
