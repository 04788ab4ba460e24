/*
 * Connects a HomeBActivity to its layout by finding twenty-five views by id and assigning each to
 * the matching activity field, checking types for all but three. It has the same field set as
 * HomeActivity's binding apart from the list-model button. There are no listeners, so unbind
 * simply drops the activity reference and nulls each field. Cover and non-cover copies of the
 * status bar spacer, tab layout, category bar container, category button and shade are all
 * required, so the layout must provide both of each.
 */
package com.quasalia.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import android.support.v4.widget.NestedScrollView;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.smarttablayout.SmartTabLayout;

public class HomeBActivity_ViewBinding implements Unbinder {
  /**
   * PatchProxy checks this in unbind. When it is null, the call is unsupported and the fields are
   * cleared as written.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Reset to null by unbind before the fields are cleared, which makes a repeated unbind throw.
   */
  private HomeBActivity target;

  @UiThread
  public HomeBActivity_ViewBinding(HomeBActivity target) {
    // Binds against the decor view, so every id is searched throughout the window; calling this
    // before the content view exists makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeBActivity_ViewBinding(HomeBActivity target, View source) {
    this.target = target;

    // Untyped required lookup: it fails if the id is missing but accepts any view class.
    // mUpdateProductBar and mProductsCount use the same form.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.statusBarCoverFix = Utils.findRequiredView(source, R.id.status_bar_cover_fix, "field 'statusBarCoverFix'");
    // Throws an IllegalStateException that uses the quoted field description if the id is missing
    // or the view's class does not match.
    target.titleCover = Utils.findRequiredViewAsType(source, R.id.title_cover, "field 'titleCover'", ImageView.class);
    target.titleCoverBg = Utils.findRequiredViewAsType(source, R.id.rl_title_cover_bg, "field 'titleCoverBg'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.smartTabLayoutCover = Utils.findRequiredViewAsType(source, R.id.smartTabLayout_cover, "field 'smartTabLayoutCover'", SmartTabLayout.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rlBar, "field 'rlBar'", RelativeLayout.class);
    target.rlCategoryBarContainerCover = Utils.findRequiredViewAsType(source, R.id.rlCategoryBarContainer_cover, "field 'rlCategoryBarContainerCover'", RelativeLayout.class);
    target.ivCategoryBtnCover = Utils.findRequiredViewAsType(source, R.id.ivCategoryBtn_cover, "field 'ivCategoryBtnCover'", ImageView.class);
    target.ivShadeCover = Utils.findRequiredViewAsType(source, R.id.ivShade_cover, "field 'ivShadeCover'", ImageView.class);
    // This field is filled from category_loading_view. Likewise xRefreshView comes from
    // refreshLayout, mGoToTop from pbGoToTop, and linSortUpBannerContainer from
    // linTopBannerContainer, so id renames must be mirrored here.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.category_loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.rlCategoryBarContainer = Utils.findRequiredViewAsType(source, R.id.rlCategoryBarContainer, "field 'rlCategoryBarContainer'", RelativeLayout.class);
    target.ivCategoryBtn = Utils.findRequiredViewAsType(source, R.id.ivCategoryBtn, "field 'ivCategoryBtn'", ImageView.class);
    target.ivShade = Utils.findRequiredViewAsType(source, R.id.ivShade, "field 'ivShade'", ImageView.class);
    target.mUpdateProductBar = Utils.findRequiredView(source, R.id.mUpdateProductBar, "field 'mUpdateProductBar'");
    target.mTvUpdateProductNum = Utils.findRequiredViewAsType(source, R.id.tvUpdateProductNum, "field 'mTvUpdateProductNum'", TextView.class);
    target.linSortUpBannerContainer = Utils.findRequiredViewAsType(source, R.id.linTopBannerContainer, "field 'linSortUpBannerContainer'", LinearLayout.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'xRefreshView'", XRefreshView.class);
    target.mGoToTop = Utils.findRequiredViewAsType(source, R.id.pbGoToTop, "field 'mGoToTop'", ImageView.class);
    target.mProductsCount = Utils.findRequiredView(source, R.id.linProductsCount, "field 'mProductsCount'");
    target.mTvPcc = Utils.findRequiredViewAsType(source, R.id.tvPbCurrentCount, "field 'mTvPcc'", TextView.class);
    target.mTvPtc = Utils.findRequiredViewAsType(source, R.id.tvPbTotalCount, "field 'mTvPtc'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Robust hotfix hook: a loaded patch may take over this call
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3478, new Class[0], void.class).isSupported) {
      // Kept in a local so the fields can be cleared after this.target is nulled.
      HomeBActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // This list must match the constructor field for field; a field left out here keeps its view
      // referenced after unbind.
      target.statusBarFix = null;
      target.statusBarCoverFix = null;
      target.titleCover = null;
      target.titleCoverBg = null;
      target.llTitleRight = null;
      target.smartTabLayoutCover = null;
      target.rlBar = null;
      target.rlCategoryBarContainerCover = null;
      target.ivCategoryBtnCover = null;
      target.ivShadeCover = null;
      target.mLoadingView = null;
      target.mViewPager = null;
      target.mScrollView = null;
      target.smartTabLayout = null;
      target.rlCategoryBarContainer = null;
      target.ivCategoryBtn = null;
      target.ivShade = null;
      target.mUpdateProductBar = null;
      target.mTvUpdateProductNum = null;
      target.linSortUpBannerContainer = null;
      target.xRefreshView = null;
      target.mGoToTop = null;
      target.mProductsCount = null;
      target.mTvPcc = null;
      target.mTvPtc = null;
    }
  }
}
