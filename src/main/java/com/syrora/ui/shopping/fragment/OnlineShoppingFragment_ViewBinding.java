/*
 * Connects an OnlineShoppingFragment to its inflated layout by looking up fourteen views by id and
 * storing them in the fragment's fields, then clears those same fields on unbind. The constructor,
 * annotated for the UI thread, does every lookup at once, so all fields are set before the
 * fragment uses them. The binder keeps a reference to the fragment until unbind, which may run
 * only once per binder. After unbind the fragment's view fields are null, and any use of them
 * throws.
 */
package com.syrora.ui.shopping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.ui.shopping.view.OnlineShoppingGuideView;
import com.syrora.ui.shopping.view.OnlineShoppingSearchView;
import com.syrora.ui.shopping.view.RefreshCoordinatorLayout;

public class OnlineShoppingFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and doubles as the flag that rejects a second
     * unbind.
     */
    private OnlineShoppingFragment target;

    @UiThread
    public OnlineShoppingFragment_ViewBinding(OnlineShoppingFragment target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has another class, so the layout's ids and view classes must stay in step with the
        // fragment's fields.
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", RefreshCoordinatorLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.rootLoadingView = Utils.findRequiredViewAsType(source, R.id.rootLoadingView, "field 'rootLoadingView'", LoadingView.class);
        target.rvLoadingView = Utils.findRequiredViewAsType(source, R.id.rvLoadingView, "field 'rvLoadingView'", LoadingView.class);
        // This view is taken as a plain View, without a type check.
        target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
        target.topBgLayout = Utils.findRequiredViewAsType(source, R.id.topBgLayout, "field 'topBgLayout'", ConstraintLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvCashBackRules = Utils.findRequiredViewAsType(source, R.id.tvCashBackRules, "field 'tvCashBackRules'", TextView.class);
        target.ivShoppingReturnMoney = Utils.findRequiredViewAsType(source, R.id.ivShoppingReturnMoney, "field 'ivShoppingReturnMoney'", ImageView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", OnlineShoppingSearchView.class);
        target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnlineShoppingGuideView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is nulled, so the method can keep clearing the
        // fragment's fields after the binder has let go of it.
        OnlineShoppingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each field set in the constructor, one for one; any newly bound field needs a
        // matching line here.
        target.xRefreshView = null;
        target.coordinatorLayout = null;
        target.appBarLayout = null;
        target.rootLoadingView = null;
        target.rvLoadingView = null;
        target.statusBarFix = null;
        target.topBgLayout = null;
        target.ivBack = null;
        target.tvCashBackRules = null;
        target.ivShoppingReturnMoney = null;
        target.searchView = null;
        target.guideView = null;
        target.scrollView = null;
        target.recyclerView = null;
    }
}
