package com.oblatia.framework.ui.widgets.expression.adapter;

import android.view.View;

import com.quasalia.ui.my.adapter.OrderDetailAdapter;

import java.util.List;

/** A pager of the given views, one a page: the app's OrderDetailAdapter under the name the expression panels use. */
public class ViewPagerAdapter extends OrderDetailAdapter {
    public ViewPagerAdapter(List<View> views) {
        super(views);
    }
}
