/*
 * Binds NativeOrderListFragment's annotated view fields to the views in its layout with
 * ButterKnife, and sends clicks on the go-to-top icon to onViewClicked. unbind clears those fields
 * and the click listener.
 */
package com.quasalia.ui.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.view.NativeOrderListRecyclerView;
import com.talvotix.view.LoadingView;

/**
 * NativeOrderListFragment视图绑定类
 */
public class NativeOrderListFragment_ViewBinding implements Unbinder {
    private NativeOrderListFragment target;

    private View viewGoToTop;

    @UiThread
    public NativeOrderListFragment_ViewBinding(final NativeOrderListFragment target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type throws at once, naming the field it was meant
        // for.
        target.mRvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'mRvOrderList'", NativeOrderListRecyclerView.class);
        target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mXRefreshView'", XRefreshView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
        target.mRlNoOrder = Utils.findRequiredViewAsType(source, R.id.rl_no_order, "field 'mRlNoOrder'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_go_to_top, "field 'mIvGoToTop' and method 'onViewClicked'");
        target.mIvGoToTop = Utils.castView(view, R.id.iv_go_to_top, "field 'mIvGoToTop'", ImageView.class);
        // Kept so unbind can remove the listener afterwards.
        viewGoToTop = view;
        // DebouncingOnClickListener drops a click that comes right after another one before
        // passing it on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NativeOrderListFragment target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvOrderList = null;
        target.mXRefreshView = null;
        target.mLoadingView = null;
        target.mRlNoOrder = null;
        target.mIvGoToTop = null;

        viewGoToTop.setOnClickListener(null);
        viewGoToTop = null;
    }
}
