/*
 * Binds the views of a search-result activity's layout to that activity's fields, and routes
 * clicks on three sort labels and a back button to its single onViewClicked handler. The
 * constructor looks up every view by id and fails if any is absent or of the wrong type. It keeps
 * the four clickable views so that unbind can detach their listeners. unbind must run once, after
 * binding: it nulls every target field and listener, and a second call throws.
 */
package com.quasalia.ui.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.view.ClearEditText;
import com.smarttablayout.SmartTabLayout;

public class NativeSearchResultCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private NativeSearchResultCategoryActivity target;

  /**
   * Held only so unbind can clear this view's click listener; the next three fields serve the same
   * role for their views.
   */
  private View tvIntegrateView;

  private View tvSalesView;

  private View tvPriceView;

  private View topBarBackView;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window content.
   */
  @UiThread
  public NativeSearchResultCategoryActivity_ViewBinding(NativeSearchResultCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativeSearchResultCategoryActivity_ViewBinding(final NativeSearchResultCategoryActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into its target field, stored
    // for unbind, then given a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.etTaobaoSearch = Utils.findRequiredViewAsType(source, R.id.et_taobao_search, "field 'etTaobaoSearch'", ClearEditText.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mVsLoadingView = Utils.findRequiredViewAsType(source, R.id.vsLoadingView, "field 'mVsLoadingView'", ViewStub.class);
    target.upImg = Utils.findRequiredViewAsType(source, R.id.upImg, "field 'upImg'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    // statusView, linearHeader and rlTopSearch are plain View fields, so they are found without a
    // cast.
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.linearHeader = Utils.findRequiredView(source, R.id.linear_header, "field 'linearHeader'");
    target.mWebHook = Utils.findRequiredViewAsType(source, R.id.web_hook, "field 'mWebHook'", WebView.class);
    target.rvTopLables = Utils.findRequiredViewAsType(source, R.id.rvTopLables, "field 'rvTopLables'", RecyclerView.class);
    // rlTopSearch is bound from the mBrowerTopBar id, not from an id matching its own name.
    target.rlTopSearch = Utils.findRequiredView(source, R.id.mBrowerTopBar, "field 'rlTopSearch'");
    view = Utils.findRequiredView(source, R.id.tv_integrate, "field 'tvIntegrate' and method 'onViewClicked'");
    target.tvIntegrate = Utils.castView(view, R.id.tv_integrate, "field 'tvIntegrate'", TextView.class);
    tvIntegrateView = view;
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession, so a
    // burst of rapid taps yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the clicked view, so the activity tells
        // them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sales, "field 'tvSales' and method 'onViewClicked'");
    target.tvSales = Utils.castView(view, R.id.tv_sales, "field 'tvSales'", TextView.class);
    tvSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    tvPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTabs = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'mLlTabs'", LinearLayout.class);
    target.llNavTab = Utils.findRequiredViewAsType(source, R.id.ll_nav_tab, "field 'llNavTab'", LinearLayout.class);
    // The back button has no field on the activity; only its listener is bound, and the view is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.mTopBarBack, "method 'onViewClicked'");
    topBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeSearchResultCategoryActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views, so the view tree can be
    // released.
    target.smartTabLayout = null;
    target.viewPager = null;
    target.mCoordinatorLayout = null;
    target.etTaobaoSearch = null;
    target.appBarLayout = null;
    target.mVsLoadingView = null;
    target.upImg = null;
    target.toolBar = null;
    target.statusView = null;
    target.linearHeader = null;
    target.mWebHook = null;
    target.rvTopLables = null;
    target.rlTopSearch = null;
    target.tvIntegrate = null;
    target.tvSales = null;
    target.tvPrice = null;
    target.mLlTabs = null;
    target.llNavTab = null;

    // Each listener holds the target activity, so it must be removed; otherwise the views would
    // keep the activity reachable after unbind.
    tvIntegrateView.setOnClickListener(null);
    tvIntegrateView = null;
    tvSalesView.setOnClickListener(null);
    tvSalesView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
  }
}
