/*
 * Binds the views of a NativeTaskFragment layout to the fragment's fields, wires three clickable
 * views to its onClickView method, and undoes both in unbind. The constructor looks up each id
 * under source with ButterKnife's Utils, which throws an exception naming the field when a
 * required view is missing. ivBack, tvTaskRules and tvLogin also get click listeners. Their views
 * are kept in private fields because tvTaskRules and tvLogin have no field on the fragment. unbind
 * may run once after the constructor: it nulls the fragment's fields, detaches the three listeners
 * and clears target, so a second call throws.
 */
package com.quasalia.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.ui.task.view.GoldBeansAndLoveView;
import com.quasalia.ui.task.view.SignInView;
import com.talvotix.view.LoadingView;
import com.library.view.RoundCornerRelativeLayout;

public class NativeTaskFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value means the bindings are
   * already released.
   */
  private NativeTaskFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * fragment's ivBack field.
   */
  private View viewIvBack;

  private View viewTvTaskRules;

  private View viewTvLogin;

  @UiThread
  public NativeTaskFragment_ViewBinding(final NativeTaskFragment target, View source) {
    this.target = target;

    View view;
    target.lvParent = Utils.findRequiredView(source, R.id.lvParent, "field 'lvParent'");
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'mStatusBarFix'");
    target.viewTopBarLayout = Utils.findRequiredView(source, R.id.viewTopBarLayout, "field 'viewTopBarLayout'");
    // ivBack is both a field and a click target, so it is found once as a plain View and cast
    // afterwards, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClickView'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its reset runs, then
    // forwards the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.goldBeansAndLoveView = Utils.findRequiredViewAsType(source, R.id.goldBeansAndLoveView, "field 'goldBeansAndLoveView'", GoldBeansAndLoveView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.signInView = Utils.findRequiredViewAsType(source, R.id.signInView, "field 'signInView'", SignInView.class);
    target.llNotLoginLayout = Utils.findRequiredViewAsType(source, R.id.llNotLoginLayout, "field 'llNotLoginLayout'", LinearLayout.class);
    target.llTaskBanner = Utils.findRequiredViewAsType(source, R.id.llTaskBanner, "field 'llTaskBanner'", LinearLayout.class);
    target.rvTasks = Utils.findRequiredViewAsType(source, R.id.rvTasks, "field 'rvTasks'", RecyclerView.class);
    target.lLTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.lLTaskRecyclerView, "field 'lLTaskRecyclerView'", LinearLayout.class);
    target.llTasksDefault = Utils.findRequiredViewAsType(source, R.id.llTasksDefault, "field 'llTasksDefault'", LinearLayout.class);
    target.rlTaskGoldBeanHead = Utils.findRequiredViewAsType(source, R.id.rlTaskGoldBeanHead, "field 'rlTaskGoldBeanHead'", RoundCornerRelativeLayout.class);
    // tvTaskRules and tvLogin are click targets only, so no fragment field is set; onClickView
    // gets the clicked view and must tell the three sources apart by it.
    view = Utils.findRequiredView(source, R.id.tvTaskRules, "method 'onClickView'");
    viewTvTaskRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onClickView'");
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call fail the check above.
    this.target = null;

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
    target.llNotLoginLayout = null;
    target.llTaskBanner = null;
    target.rvTasks = null;
    target.lLTaskRecyclerView = null;
    target.llTasksDefault = null;
    target.rlTaskGoldBeanHead = null;

    // Each anonymous listener refers to the fragment through target, so removing the listeners
    // keeps the views from holding the fragment reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvTaskRules.setOnClickListener(null);
    viewTvTaskRules = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
  }
}
