/*
 * Connects a NativeSearchResultActivity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and routes clicks on nine of them to
 * target.onViewClicked(v). This class also keeps its own references to those nine clickable views,
 * so unbind can remove their listeners. unbind nulls every activity field the constructor set and
 * works only once; a second call throws. The one-argument constructor searches the window's decor
 * view, so it must run after the activity's content view is set.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.view.ClearEditText;
import com.quasalia.view.LoadingView;

public class NativeSearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null value to detect a repeated call.
   */
  private NativeSearchResultActivity target;

  /**
   * Clickable views are kept only so unbind can clear their listeners. Each one is stored just
   * before its listener is attached in the constructor.
   */
  private View topBarBackView;

  private View sortSaleView;

  private View sortIntegratedView;

  private View showTypeImgView;

  private View tvFilterView;

  private View searchResultTab1View;

  private View searchResultTab2View;

  private View searchResultTab3View;

  private View searchResultTab4View;

  @UiThread
  public NativeSearchResultActivity_ViewBinding(NativeSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativeSearchResultActivity_ViewBinding(final NativeSearchResultActivity target,
      View source) {
    this.target = target;

    // Reused for each view that is both assigned to a field and given a click listener: the view
    // is looked up untyped, cast, remembered, then wired.
    View view;
    // Each findRequired lookup throws if the id is missing from the source tree. A typed lookup
    // also throws if the view has another type. The quoted text names the field in that error.
    target.mps = Utils.findRequiredViewAsType(source, R.id.mps, "field 'mps'", RecyclerView.class);
    target.sortLin = Utils.findRequiredViewAsType(source, R.id.sortLin, "field 'sortLin'", LinearLayout.class);
    // mBrowerTopBar is kept as a plain View, so no cast is applied.
    target.mBrowerTopBar = Utils.findRequiredView(source, R.id.mBrowerTopBar, "field 'mBrowerTopBar'");
    view = Utils.findRequiredView(source, R.id.mTopBarBack, "field 'mTopBarBack' and method 'onViewClicked'");
    target.mTopBarBack = Utils.castView(view, R.id.mTopBarBack, "field 'mTopBarBack'", TextView.class);
    topBarBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still within
    // its debounce window, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine wired views call this same handler, which has to tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.etTaobaoSearch = Utils.findRequiredViewAsType(source, R.id.et_taobao_search, "field 'etTaobaoSearch'", ClearEditText.class);
    target.mTopBarText = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'mTopBarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sort_sale, "field 'sortSale' and method 'onViewClicked'");
    target.sortSale = Utils.castView(view, R.id.sort_sale, "field 'sortSale'", TextView.class);
    sortSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_integrated, "field 'sortIntegrated' and method 'onViewClicked'");
    target.sortIntegrated = Utils.castView(view, R.id.sort_integrated, "field 'sortIntegrated'", TextView.class);
    sortIntegratedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.upImg = Utils.findRequiredViewAsType(source, R.id.up_img, "field 'upImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.showTypeImg, "field 'showTypeImg' and method 'onViewClicked'");
    target.showTypeImg = Utils.castView(view, R.id.showTypeImg, "field 'showTypeImg'", ImageView.class);
    showTypeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFilter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views bound from here on, except the four tabs, get no listener; they are only looked up
    // and assigned.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.search_result_tab_1, "field 'searchResultTab1' and method 'onViewClicked'");
    target.searchResultTab1 = Utils.castView(view, R.id.search_result_tab_1, "field 'searchResultTab1'", TextView.class);
    searchResultTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_result_tab_2, "field 'searchResultTab2' and method 'onViewClicked'");
    target.searchResultTab2 = Utils.castView(view, R.id.search_result_tab_2, "field 'searchResultTab2'", TextView.class);
    searchResultTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_result_tab_3, "field 'searchResultTab3' and method 'onViewClicked'");
    target.searchResultTab3 = Utils.castView(view, R.id.search_result_tab_3, "field 'searchResultTab3'", TextView.class);
    searchResultTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_result_tab_4, "field 'searchResultTab4' and method 'onViewClicked'");
    target.searchResultTab4 = Utils.castView(view, R.id.search_result_tab_4, "field 'searchResultTab4'", TextView.class);
    searchResultTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tab container and the four tab images get no listener; only the tab labels above are
    // clickable.
    target.searchResultTabLL = Utils.findRequiredViewAsType(source, R.id.search_result_tab_ll, "field 'searchResultTabLL'", LinearLayout.class);
    target.searchResultTabImg1 = Utils.findRequiredViewAsType(source, R.id.search_result_tab_img_1, "field 'searchResultTabImg1'", ImageView.class);
    target.searchResultTabImg2 = Utils.findRequiredViewAsType(source, R.id.search_result_tab_img_2, "field 'searchResultTabImg2'", ImageView.class);
    target.searchResultTabImg3 = Utils.findRequiredViewAsType(source, R.id.search_result_tab_img_3, "field 'searchResultTabImg3'", ImageView.class);
    target.searchResultTabImg4 = Utils.findRequiredViewAsType(source, R.id.search_result_tab_img_4, "field 'searchResultTabImg4'", ImageView.class);
    // Three loading views are bound: two LoadingView instances under different ids, and a ViewStub
    // that this class does not inflate.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.navSearchLoadingView, "field 'mLoadingView'", LoadingView.class);
    target.navLoadingView = Utils.findRequiredViewAsType(source, R.id.navLoadingView, "field 'navLoadingView'", LoadingView.class);
    target.mVsLoadingView = Utils.findRequiredViewAsType(source, R.id.vsLoadingView, "field 'mVsLoadingView'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeSearchResultActivity target = this.target;
    // Checking and then clearing this.target first makes a second unbind throw instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view hierarchy; after this the
    // activity must not use them.
    target.mps = null;
    target.sortLin = null;
    target.mBrowerTopBar = null;
    target.mTopBarBack = null;
    target.etTaobaoSearch = null;
    target.mTopBarText = null;
    target.sortSale = null;
    target.sortIntegrated = null;
    target.upImg = null;
    target.showTypeImg = null;
    target.tvFilter = null;
    target.mDrawerLayout = null;
    target.mDrawerContent = null;
    target.toolBar = null;
    target.appBarLayout = null;
    target.searchResultTab1 = null;
    target.searchResultTab2 = null;
    target.searchResultTab3 = null;
    target.searchResultTab4 = null;
    target.searchResultTabLL = null;
    target.searchResultTabImg1 = null;
    target.searchResultTabImg2 = null;
    target.searchResultTabImg3 = null;
    target.searchResultTabImg4 = null;
    target.mLoadingView = null;
    target.navLoadingView = null;
    target.mVsLoadingView = null;

    // Removing the listeners stops each view from holding its anonymous listener, which captures
    // the target activity; each view reference is then cleared.
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
    sortSaleView.setOnClickListener(null);
    sortSaleView = null;
    sortIntegratedView.setOnClickListener(null);
    sortIntegratedView = null;
    showTypeImgView.setOnClickListener(null);
    showTypeImgView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    searchResultTab1View.setOnClickListener(null);
    searchResultTab1View = null;
    searchResultTab2View.setOnClickListener(null);
    searchResultTab2View = null;
    searchResultTab3View.setOnClickListener(null);
    searchResultTab3View = null;
    searchResultTab4View.setOnClickListener(null);
    searchResultTab4View = null;
  }
}
