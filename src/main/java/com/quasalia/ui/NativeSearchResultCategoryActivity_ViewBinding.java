/*
 * Wires the views of the NativeSearchResultCategoryActivity window into the activity's fields
 * through ButterKnife's Utils lookups. It also routes clicks on the filter text, the
 * integrated-sort text and the top-bar back view to the activity's single onViewClicked(View)
 * handler. The constructor does every lookup at once and throws, naming the field, if a required
 * view is missing or has the wrong type. unbind() undoes this once: it clears each field it set,
 * detaches the three listeners and drops the target, so a second call throws.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.view.ClearEditText;
import com.smarttablayout.SmartTabLayout;

public class NativeSearchResultCategoryActivity_ViewBinding implements Unbinder {
  private NativeSearchResultCategoryActivity target;

  /**
   * Kept here as well as on the target so unbind() can detach the listener; the back view has no
   * field on the target at all, so this class is its only holder.
   */
  private View tvFilterView;

  private View sortIntegratedView;

  private View topBarBackView;

  @UiThread
  public NativeSearchResultCategoryActivity_ViewBinding(
      NativeSearchResultCategoryActivity target) {
    // Binds against the window's decor view, so each id is searched across the whole activity
    // window; the content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativeSearchResultCategoryActivity_ViewBinding(final NativeSearchResultCategoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    // The description string only feeds the exception message when the view is missing; castView
    // checks the type separately so the raw View can be kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tvFilter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable runs on
    // the main thread, so a quick double tap reaches onViewClicked once; the handler tells the
    // three sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etTaobaoSearch = Utils.findRequiredViewAsType(source, R.id.et_taobao_search, "field 'etTaobaoSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.sort_integrated, "field 'sortIntegrated' and method 'onViewClicked'");
    target.sortIntegrated = Utils.castView(view, R.id.sort_integrated, "field 'sortIntegrated'", TextView.class);
    sortIntegratedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mVsLoadingView = Utils.findRequiredViewAsType(source, R.id.vsLoadingView, "field 'mVsLoadingView'", ViewStub.class);
    target.upImg = Utils.findRequiredViewAsType(source, R.id.upImg, "field 'upImg'", ImageView.class);
    target.nestedScrollbar = Utils.findRequiredViewAsType(source, R.id.nestedScrollbar, "field 'nestedScrollbar'", NestedScrollView.class);
    target.rlBottomPopUpsContainer = Utils.findRequiredViewAsType(source, R.id.rlBottomPopUpsContainer, "field 'rlBottomPopUpsContainer'", RelativeLayout.class);
    // Only the click is bound here, with no field assignment on the activity.
    view = Utils.findRequiredView(source, R.id.mTopBarBack, "method 'onViewClicked'");
    topBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeSearchResultCategoryActivity target = this.target;
    // Nulling target before anything else makes unbind one-shot: a second call finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.mDrawerLayout = null;
    target.mDrawerContent = null;
    target.tvFilter = null;
    target.etTaobaoSearch = null;
    target.sortIntegrated = null;
    target.appBarLayout = null;
    target.mVsLoadingView = null;
    target.upImg = null;
    target.nestedScrollbar = null;
    target.rlBottomPopUpsContainer = null;

    // Each anonymous listener holds the target activity, so removing them stops these views from
    // keeping it reachable after unbind.
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    sortIntegratedView.setOnClickListener(null);
    sortIntegratedView = null;
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
  }
}
