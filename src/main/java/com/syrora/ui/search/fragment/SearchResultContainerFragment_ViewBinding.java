/*
 * Fills the view fields of a SearchResultContainerFragment from its layout by resource id, and
 * releases them. The fragment's ButterKnife.bind call in initViews creates this object, and its
 * onDestroy calls unbind(). After unbind(), the fragment's view fields are null, so its later view
 * access must check for null. A second unbind() throws.
 */
package com.syrora.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;
import com.syrora.view.SearchEditText;
import com.smarttablayout.SmartTabLayout;

/**
 * Holds only the fragment reference, so one binding corresponds to one inflated layout.
 */
public class SearchResultContainerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), where it also serves as the already-cleared flag.
   */
  private SearchResultContainerFragment target;

  /**
   * Runs on the UI thread with the fragment's inflated root. Each lookup throws
   * IllegalStateException naming the field if the id is absent, and the typed lookups also throw
   * if the view has a different class. The status bar placeholder and top bar background are
   * fetched as plain Views because the fragment only needs them as View.
   */
  @UiThread
  public SearchResultContainerFragment_ViewBinding(SearchResultContainerFragment target,
      View source) {
    this.target = target;

    target.mStatusBarFix = Utils.findRequiredView(source, R.id.syroRaSearchResultStatusView, "field 'mStatusBarFix'");
    target.mIvSearchBack = Utils.findRequiredViewAsType(source, R.id.syroRaIvSearchBack, "field 'mIvSearchBack'", ImageView.class);
    target.mTvSearchStart = Utils.findRequiredViewAsType(source, R.id.syroRaTvSearchStart, "field 'mTvSearchStart'", TextView.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.syroRaEdtContent, "field 'mEdtContent'", SearchEditText.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.syroRaSearchResultCoordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.syroRaSearchResultAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mLinearHeader = Utils.findRequiredViewAsType(source, R.id.syroRaSearchResultLinearHeader, "field 'mLinearHeader'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.syroRaSearchResultToolBar, "field 'mToolbar'", Toolbar.class);
    target.mTopBarBg = Utils.findRequiredView(source, R.id.vTopBarBg, "field 'mTopBarBg'");
    target.linNavigation = Utils.findRequiredViewAsType(source, R.id.linNavigation, "field 'linNavigation'", LinearLayout.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.syroRaSmartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.mTvIntegrate = Utils.findRequiredViewAsType(source, R.id.syroRaTvIntegrate, "field 'mTvIntegrate'", TextView.class);
    target.mTvSales = Utils.findRequiredViewAsType(source, R.id.syroRaTvSales, "field 'mTvSales'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.syroRaTvPrice, "field 'mTvPrice'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.syroRaViewPager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * Clears every field the constructor set, so the fragment no longer holds the layout after its
   * onDestroy. Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchResultContainerFragment target = this.target;
    // Calling unbind twice throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so even a failure while clearing the fields leaves the
    // binding marked as cleared.
    this.target = null;

    target.mStatusBarFix = null;
    target.mIvSearchBack = null;
    target.mTvSearchStart = null;
    target.mEdtContent = null;
    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;
    target.mLinearHeader = null;
    target.mToolbar = null;
    target.mTopBarBg = null;
    target.linNavigation = null;
    target.smartTabLayout = null;
    target.mTvIntegrate = null;
    target.mTvSales = null;
    target.mTvPrice = null;
    target.viewPager = null;
  }
}
