/*
 * Feeds a ViewPager from a fixed list of pre-built views: each page's view is added to the
 * container when the page is created and removed when it is destroyed, and the view itself is the
 * page key that isViewFromObject compares against.
 */
package com.quasalia.ui.my.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Description: 我的tab 订单viewpager
 */
public class OrderDetailAdapter extends PagerAdapter {
    private List<View> views;

    public OrderDetailAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return views == null ? 0 : views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view still attached to another parent must be detached first, because
        // ViewGroup.addView throws when the child already has a parent.
        if(views.get(position).getParent() != null){
            ((ViewGroup) views.get(position).getParent()).removeView(views.get(position));
        }
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
