/*
 * Binds StoreFhFragment's views and click handlers from its layout, and clears them again on
 * unbind. The constructor looks up each required view by id, assigns it to the fragment's field
 * and routes back and search clicks to onClickView. unbind nulls those fields and detaches both
 * listeners, and it may be called only once.
 */
package com.quasalia.ui.assistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.view.LetterIndexSlideBar;
import com.quasalia.view.NativeSaveMoneyAssistantRecyclerView;
import com.talvotix.view.LoadingView;

public class StoreFhFragment_ViewBinding implements Unbinder {
    private StoreFhFragment target;

    /**
     * Kept only so that unbind can detach the click listeners set in the constructor.
     */
    private View backClickView;
    private View searchClickView;

    @UiThread
    public StoreFhFragment_ViewBinding(final StoreFhFragment target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBar'");
        // findRequiredView throws an exception naming the field when the id is absent, so a layout
        // that lacks any of these views cannot be bound.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickView'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backClickView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive before the previous one
        // has been released on the main thread, so fast double taps reach onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", NativeSaveMoneyAssistantRecyclerView.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'xRefreshView'", XRefreshView.class);
        target.letterIndexSlideBar = Utils.findRequiredViewAsType(source, R.id.letterIndexSlideBar, "field 'letterIndexSlideBar'", LetterIndexSlideBar.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_fhsc_title, "field 'mTvTitle'", TextView.class);
        // The search icon has no field; it is bound only for its clicks.
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onClickView'");
        searchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreFhFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.statusBar = null;
        target.mIvBack = null;
        target.recyclerview = null;
        target.xRefreshView = null;
        target.letterIndexSlideBar = null;
        target.loadingView = null;
        target.mTvTitle = null;

        backClickView.setOnClickListener(null);
        backClickView = null;
        searchClickView.setOnClickListener(null);
        searchClickView = null;
    }
}
