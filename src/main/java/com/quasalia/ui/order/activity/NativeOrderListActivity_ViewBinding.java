/*
 * Connects NativeOrderListActivity to its layout. The one-argument constructor searches the
 * window's decor view, fills the eleven view fields and routes clicks on the back arrow and the
 * four tab texts to onViewClicked. The five clickable views are also kept in private fields, so
 * unbind can remove their listeners after clearing the activity's fields.
 */
package com.quasalia.ui.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

public class NativeOrderListActivity_ViewBinding implements Unbinder {
    private NativeOrderListActivity target;

    private View backView;

    private View allTabView;

    private View nullityTabView;

    private View yfTabView;

    private View wfTabView;

    @UiThread
    public NativeOrderListActivity_ViewBinding(NativeOrderListActivity target) {
        // All lookups start at the decor view, so the activity must set its content view before
        // binding, as its setContentView does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativeOrderListActivity_ViewBinding(final NativeOrderListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, and this description
        // names the field and method in the error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        // castView checks the type and throws if the view is not an ImageView.
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The container, the underline views and the tab row are only looked up; they get no
        // listener.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
        target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
        allTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Underline for the first tab, shown or hidden by changeTabs.
        target.mView1 = Utils.findRequiredView(source, R.id.view_1, "field 'mView1'");
        view = Utils.findRequiredView(source, R.id.tv_wf, "field 'mTvWf' and method 'onViewClicked'");
        target.mTvWf = Utils.castView(view, R.id.tv_wf, "field 'mTvWf'", TextView.class);
        wfTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mView2 = Utils.findRequiredView(source, R.id.view_2, "field 'mView2'");
        view = Utils.findRequiredView(source, R.id.tv_yf, "field 'mTvYf' and method 'onViewClicked'");
        target.mTvYf = Utils.castView(view, R.id.tv_yf, "field 'mTvYf'", TextView.class);
        yfTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mView3 = Utils.findRequiredView(source, R.id.view_3, "field 'mView3'");
        view = Utils.findRequiredView(source, R.id.tv_nullity, "field 'mTvNullity' and method 'onViewClicked'");
        target.mTvNullity = Utils.castView(view, R.id.tv_nullity, "field 'mTvNullity'", TextView.class);
        nullityTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mView4 = Utils.findRequiredView(source, R.id.view_4, "field 'mView4'");
        // initTabsLayout later iterates and repositions this row's children.
        target.mRlTabs = Utils.findRequiredViewAsType(source, R.id.rl_tabs, "field 'mRlTabs'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NativeOrderListActivity target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's view references; using them after unbind would
        // hit null.
        target.mIvBack = null;
        target.mContent = null;
        target.mTvAll = null;
        target.mView1 = null;
        target.mTvWf = null;
        target.mView2 = null;
        target.mTvYf = null;
        target.mView3 = null;
        target.mTvNullity = null;
        target.mView4 = null;
        target.mRlTabs = null;

        // Listeners are removed through the stored views, because the activity's fields have
        // already been cleared.
        backView.setOnClickListener(null);
        backView = null;
        allTabView.setOnClickListener(null);
        allTabView = null;
        wfTabView.setOnClickListener(null);
        wfTabView = null;
        yfTabView.setOnClickListener(null);
        yfTabView = null;
        nullityTabView.setOnClickListener(null);
        nullityTabView = null;
    }
}
