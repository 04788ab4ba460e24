/*
 * Binds a HomeFragment's list and loading views from an inflated layout and later clears them. The
 * constructor looks up each view by id and expected type, throwing if one is absent, and stores it
 * in the fragment's fields. unbind nulls those fields and drops the target, so each binding can be
 * unbound only once.
 */
package com.quasalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private HomeFragment target;


    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.pb_loading_view, "field 'mLoadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When a patch registered in changeQuickRedirect handles this method, PatchProxy reports
        // it as supported and the body below is skipped.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1278, new Class[0], Void.TYPE).isSupported) {
            HomeFragment target = this.target;
            // A second unbind finds target already null and throws, so callers must unbind at most
            // once per binding.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.mRecyclerView = null;
            target.mLoadingView = null;
        }
    }
}
