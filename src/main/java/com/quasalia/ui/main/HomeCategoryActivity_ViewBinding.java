/*
 * Binds an activity's app bar, category bar, pager, refresh view, loading view and other widgets
 * from its layout, and routes clicks on the go-to-top and sign-in views to the activity's
 * onClickView. The one-argument constructor searches the window's decor view, while the
 * two-argument one accepts any root. unbind clears every bound field, detaches both click
 * listeners, and may run only once per binding.
 */
package com.quasalia.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.ui.main.view.HomeCoordinatorLayout;
import com.talvotix.view.LoadingView;

public class HomeCategoryActivity_ViewBinding implements Unbinder {
  private HomeCategoryActivity target;

  /**
   * Kept so that unbind can remove the click listener attached to it; viewSignIn below is kept for
   * the same reason.
   */
  private View viewGoToTop;

  private View viewSignIn;

  @UiThread
  public HomeCategoryActivity_ViewBinding(HomeCategoryActivity target) {
    // Uses the decor view as the search root, so the content view must be set before this runs, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeCategoryActivity_ViewBinding(final HomeCategoryActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.flCategoryBar = Utils.findRequiredViewAsType(source, R.id.flCategoryBar, "field 'flCategoryBar'", FrameLayout.class);
    target.ivCategoryBarShade = Utils.findRequiredViewAsType(source, R.id.ivCategoryBarShade, "field 'ivCategoryBarShade'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'xRefreshView'", XRefreshView.class);
    // One lookup serves both as the field and as a click source, and the description names both
    // uses for the error raised if the id is missing.
    viewGoToTop = Utils.findRequiredView(source, R.id.pbGoToTop, "field 'mGoToTop' and method 'onClickView'");
    target.mGoToTop = Utils.castView(viewGoToTop, R.id.pbGoToTop, "field 'mGoToTop'", ImageView.class);
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // forwarding to onClickView.
    viewGoToTop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.homeCoordinatorLayout, "field 'coordinatorLayout'", HomeCoordinatorLayout.class);
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'mStatusBarFix'");
    // The sign-in view has no field on the activity; only its click is bound.
    viewSignIn = Utils.findRequiredView(source, R.id.iv_sign_in, "method 'onClickView'");
    viewSignIn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.flCategoryBar = null;
    target.ivCategoryBarShade = null;
    target.viewpager = null;
    target.xRefreshView = null;
    target.mGoToTop = null;
    target.mLoadingView = null;
    target.coordinatorLayout = null;
    target.mStatusBarFix = null;

    // Removing the listeners stops the views from holding the anonymous classes, which reference
    // the activity.
    viewGoToTop.setOnClickListener(null);
    viewGoToTop = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
  }
}
