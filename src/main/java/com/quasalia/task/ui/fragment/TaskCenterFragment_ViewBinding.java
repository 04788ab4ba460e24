/*
 * Fills the fragment's view fields from its inflated layout and clears them again. The constructor
 * looks up each id under the source view and assigns it to the matching field on the target.
 * Utils.findRequiredView throws when an id is missing, and findRequiredViewAsType also throws when
 * the view has a different type, naming the field in the message. unbind nulls the same fields and
 * may be called only once.
 */
package com.quasalia.task.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.task.R;
import com.quasalia.task.custom.GoldBeansAndLoveView;
import com.quasalia.task.custom.SignInView;
import com.talvotix.view.LoadingView;

public class TaskCenterFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards.
     */
    private TaskCenterFragment target;

    /**
     * Runs on the UI thread, from ButterKnife.bind in the fragment's initViews.
     */
    @UiThread
    public TaskCenterFragment_ViewBinding(TaskCenterFragment target, View source) {
        this.target = target;

        // The lookups are independent, so their order does not matter, but the first missing id
        // stops binding with an exception.
        target.lvParent = Utils.findRequiredView(source, R.id.lvParent, "field 'lvParent'");
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
        target.mStatusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'mStatusBarFix'");
        target.viewTopBarLayout = Utils.findRequiredView(source, R.id.viewTopBarLayout, "field 'viewTopBarLayout'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.goldBeansAndLoveView = Utils.findRequiredViewAsType(source, R.id.goldBeansAndLoveView, "field 'goldBeansAndLoveView'", GoldBeansAndLoveView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.signInView = Utils.findRequiredViewAsType(source, R.id.signInView, "field 'signInView'", SignInView.class);
        target.ivDefault = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'ivDefault'", ImageView.class);
        target.llNotLoginLayout = Utils.findRequiredViewAsType(source, R.id.llNotLoginLayout, "field 'llNotLoginLayout'", LinearLayout.class);
        target.rvTasks = Utils.findRequiredViewAsType(source, R.id.rvTasks, "field 'rvTasks'", RecyclerView.class);
        target.tvTaskRules = Utils.findRequiredViewAsType(source, R.id.tvTaskRules, "field 'tvTaskRules'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskCenterFragment target = this.target;
        // A second unbind throws IllegalStateException; the fragment calls it once, from
        // onDestroy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before clearing fields, so the binding no longer holds the
        // fragment afterwards.
        this.target = null;

        // Each field assigned in the constructor is cleared here; a field added there needs a
        // matching line here.
        target.lvParent = null;
        target.mLoadingView = null;
        target.mStatusBarFix = null;
        target.viewTopBarLayout = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.goldBeansAndLoveView = null;
        target.refreshView = null;
        target.nestedScrollView = null;
        target.signInView = null;
        target.ivDefault = null;
        target.llNotLoginLayout = null;
        target.rvTasks = null;
        target.tvTaskRules = null;
        target.tvLogin = null;
    }
}
