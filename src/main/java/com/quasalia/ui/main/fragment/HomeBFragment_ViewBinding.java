/*
 * Binds HomeBFragment's recycler list and loading indicator to views found in a source view, and
 * clears both fields again on unbind. The constructor fills the target's fields. Unbind then drops
 * them, and it may run only once per binding, because a second call finds the stored target
 * already cleared and throws.
 */
package com.quasalia.ui.main.fragment;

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

public class HomeBFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HomeBFragment target;

    @UiThread
    public HomeBFragment_ViewBinding(HomeBFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.pb_loading_view, "field 'mLoadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When the patch proxy reports the call as supported, the patched code handles it and none
        // of the clearing below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HomeBFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields makes any later unbind call hit the
        // exception above.
        this.target = null;



        target.mRecyclerView = null;
        target.mLoadingView=null;
    }
}
