/*
 * Binds the activity's pager and top-bar views: it looks each one up by id under a root view,
 * stores it in the activity's fields, and routes the four top-bar views' clicks to onViewClick
 * through DebouncingOnClickListener. The clickable views are also kept here, so unbind can clear
 * their listeners after nulling the activity's fields.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.view.NoScrollViewPager;

public class NewBaseBrowerActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, and a second unbind call checks this.
     */
    private NewBaseBrowerActivity target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View viewTopBarClose;
    private View viewTopBarRight;
    private View viewTopBarBack;
    private View viewTopBarTextRight;

    @UiThread
    public NewBaseBrowerActivity_ViewBinding(NewBaseBrowerActivity target) {
        // Using the window's decor view as the root lets every view in the activity's layout be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewBaseBrowerActivity_ViewBinding(final NewBaseBrowerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw with the given description when the id
        // is missing or the view has the wrong type, so a layout lacking any of these views fails
        // here.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.mTopBarBack, "field 'mTopBarBack' and method 'onViewClick'");
        target.mTopBarBack = Utils.castView(view, R.id.mTopBarBack, "field 'mTopBarBack'", RelativeLayout.class);
        viewTopBarBack = view;
        // The debouncing listener collapses rapid repeated clicks, so one burst of taps calls
        // onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTopBarTextRight, "field 'mTopBarTextRight' and method 'onViewClick'");
        target.mTopBarTextRight = Utils.castView(view, R.id.mTopBarTextRight, "field 'mTopBarTextRight'", TextView.class);
        viewTopBarTextRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTopBarRight, "field 'mTopBarRight' and method 'onViewClick'");
        target.mTopBarRight = Utils.castView(view, R.id.mTopBarRight, "field 'mTopBarRight'", RelativeLayout.class);
        viewTopBarRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTopBarClose, "field 'mTopBarClose' and method 'onViewClick'");
        target.mTopBarClose = Utils.castView(view, R.id.mTopBarClose, "field 'mTopBarClose'", RelativeLayout.class);
        viewTopBarClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The title view gets no click listener, so unbind only clears its field.
        target.mTopBarText = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'mTopBarText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewBaseBrowerActivity target = this.target;
        // Calling unbind twice throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.mTopBarBack = null;
        target.mTopBarTextRight = null;
        target.mTopBarRight = null;
        target.mTopBarClose = null;
        target.mTopBarText = null;

        // Listeners are removed so the views no longer hold the activity through their click
        // callbacks.
        viewTopBarBack.setOnClickListener(null);
        viewTopBarBack = null;
        viewTopBarTextRight.setOnClickListener(null);
        viewTopBarTextRight = null;
        viewTopBarRight.setOnClickListener(null);
        viewTopBarRight = null;
        viewTopBarClose.setOnClickListener(null);
        viewTopBarClose = null;
    }
}
