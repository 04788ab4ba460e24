/*
 * Binds the views of a NativeTaoBaoFragment layout to the fragment's fields, wires their clicks,
 * and undoes all of it on request. The constructor looks up each view by id under the given root,
 * checks its type and stores it in the matching target field. For seven of the views it also
 * installs a debouncing listener that forwards the click to target.onClickView. Those seven views
 * are kept in this object's own fields because unbind still needs them after the target's fields
 * are cleared. The constructor must run before the fragment uses any bound field, and unbind may
 * run only once.
 */
package com.quasalia.ui.taobaofh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.ui.taobaofh.NativeTbFhCoordinatorLayout;
import com.quasalia.view.flowlayout.TagFlowLayout;
import com.talvotix.view.LoadingView;

public class NativeTaoBaoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private NativeTaoBaoFragment target;

  /**
   * Kept apart from target.mIvBack so unbind can still detach this view's listener after the
   * target's fields are nulled; the six fields below do the same for their clickable views.
   */
  private View viewIvBack;

  private View viewBtnSearchDiscount;

  private View viewRlSearchBar;

  private View viewGoToTop;

  private View viewBtnSearchDiscountCover;

  private View viewRlSearchBarCover;

  private View viewIvExplainCopy;

  /**
   * Every lookup here is required: if an id is missing under source, Utils throws an error naming
   * the field, so a layout without one of these ids fails at bind time instead of leaving a null
   * field.
   */
  @UiThread
  public NativeTaoBaoFragment_ViewBinding(final NativeTaoBaoFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the raw View is fetched once, cast for the field, and then
    // given its listener.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mListLoadingView = Utils.findRequiredViewAsType(source, R.id.listLoadingView, "field 'mListLoadingView'", LoadingView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Clickable views take two steps, findRequiredView then castView, so the same untyped
    // reference can be kept in viewIvBack; castView fails with the field name if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickView'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The anonymous listener captures target, so the view holds a reference to the fragment until
    // unbind removes it. The debouncing base class ignores further clicks until the main thread
    // re-enables it, so a fast double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call this same method with the clicked view, so onClickView has to
        // tell them apart by the view it receives.
        target.onClickView(v);
      }
    });
    target.mIvHeadBg = Utils.findRequiredViewAsType(source, R.id.ivHeadBg, "field 'mIvHeadBg'", ImageView.class);
    target.mIvHeadTextBg = Utils.findRequiredViewAsType(source, R.id.iv_head_text_bg, "field 'mIvHeadTextBg'", ImageView.class);
    target.mIvSearchIcon = Utils.findRequiredViewAsType(source, R.id.ivSearchIcon, "field 'mIvSearchIcon'", ImageView.class);
    target.mTvSearchContent = Utils.findRequiredViewAsType(source, R.id.tvSearchContent, "field 'mTvSearchContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_discount, "field 'mBtnSearchDiscount' and method 'onClickView'");
    target.mBtnSearchDiscount = Utils.castView(view, R.id.btn_search_discount, "field 'mBtnSearchDiscount'", Button.class);
    viewBtnSearchDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSearchBar, "field 'mRlSearchBar' and method 'onClickView'");
    target.mRlSearchBar = Utils.castView(view, R.id.rlSearchBar, "field 'mRlSearchBar'", RelativeLayout.class);
    viewRlSearchBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mRlHeadContainer = Utils.findRequiredViewAsType(source, R.id.rlHeadContainer, "field 'mRlHeadContainer'", RelativeLayout.class);
    target.mLinTopBannerContainer = Utils.findRequiredViewAsType(source, R.id.linTopBannerContainer, "field 'mLinTopBannerContainer'", LinearLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", NativeTbFhCoordinatorLayout.class);
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mXRefreshView'", XRefreshView.class);
    // A second group of header views with Cover ids starts here; its button and bar route clicks
    // to the same onClickView as the first group.
    target.mIvSearchIconCover = Utils.findRequiredViewAsType(source, R.id.ivSearchIconCover, "field 'mIvSearchIconCover'", ImageView.class);
    target.mIvHeadBgCover = Utils.findRequiredViewAsType(source, R.id.ivHeadBgCover, "field 'mIvHeadBgCover'", ImageView.class);
    target.mTvSearchContentCover = Utils.findRequiredViewAsType(source, R.id.tvSearchContentCover, "field 'mTvSearchContentCover'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_discount_cover, "field 'mBtnSearchDiscountCover' and method 'onClickView'");
    target.mBtnSearchDiscountCover = Utils.castView(view, R.id.btn_search_discount_cover, "field 'mBtnSearchDiscountCover'", Button.class);
    viewBtnSearchDiscountCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSearchBarCover, "field 'mRlSearchBarCover' and method 'onClickView'");
    target.mRlSearchBarCover = Utils.castView(view, R.id.rlSearchBarCover, "field 'mRlSearchBarCover'", RelativeLayout.class);
    viewRlSearchBarCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mRlHeadCoverContainer = Utils.findRequiredViewAsType(source, R.id.rlHeadCoverContainer, "field 'mRlHeadCoverContainer'", RelativeLayout.class);
    // Bound as a plain View with no type check, like mDevider below, because findRequiredView
    // returns View without casting.
    target.mVPlaceholder = Utils.findRequiredView(source, R.id.vPlaceholder, "field 'mVPlaceholder'");
    // The field mGoToTop is an ImageView even though its id is pbGoToTop; its clicks also go to
    // onClickView.
    view = Utils.findRequiredView(source, R.id.pbGoToTop, "field 'mGoToTop' and method 'onClickView'");
    target.mGoToTop = Utils.castView(view, R.id.pbGoToTop, "field 'mGoToTop'", ImageView.class);
    viewGoToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvPbCurrentCount = Utils.findRequiredViewAsType(source, R.id.tvPbCurrentCount, "field 'mTvPbCurrentCount'", TextView.class);
    target.mDevider = Utils.findRequiredView(source, R.id.vDevider, "field 'mDevider'");
    target.mTvPbTotalCount = Utils.findRequiredViewAsType(source, R.id.tvPbTotalCount, "field 'mTvPbTotalCount'", TextView.class);
    target.mLinProductsCount = Utils.findRequiredViewAsType(source, R.id.linProductsCount, "field 'mLinProductsCount'", LinearLayout.class);
    target.mIvPbChangeListModel = Utils.findRequiredViewAsType(source, R.id.ivPbChangeListModel, "field 'mIvPbChangeListModel'", ImageView.class);
    target.mHotwordsFlowLayout = Utils.findRequiredViewAsType(source, R.id.tfl_hotwords, "field 'mHotwordsFlowLayout'", TagFlowLayout.class);
    target.mIvMargin = Utils.findRequiredViewAsType(source, R.id.iv_margin, "field 'mIvMargin'", ImageView.class);
    target.mRlNewGuide = Utils.findRequiredViewAsType(source, R.id.rl_new_guide, "field 'mRlNewGuide'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_explain_copy, "field 'mIvExplainCopy' and method 'onClickView'");
    target.mIvExplainCopy = Utils.castView(view, R.id.iv_explain_copy, "field 'mIvExplainCopy'", ImageView.class);
    viewIvExplainCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // None of these last five views get a listener, so unbind only nulls their fields.
    target.mIvNewCover = Utils.findRequiredViewAsType(source, R.id.iv_new_cover, "field 'mIvNewCover'", ImageView.class);
    target.mIvSearchBg = Utils.findRequiredViewAsType(source, R.id.iv_search_bg, "field 'mIvSearchBg'", ImageView.class);
    target.mLlStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'mLlStep1'", LinearLayout.class);
    target.mLlStep3 = Utils.findRequiredViewAsType(source, R.id.ll_step3, "field 'mLlStep3'", LinearLayout.class);
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared first, so a second unbind finds
    // null and throws IllegalStateException instead of running again.
    NativeTaoBaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field in the fragment is null, so fragment code must not touch these
    // views once unbind has run.
    target.recyclerView = null;
    target.mListLoadingView = null;
    target.mToolbar = null;
    target.mIvBack = null;
    target.mIvHeadBg = null;
    target.mIvHeadTextBg = null;
    target.mIvSearchIcon = null;
    target.mTvSearchContent = null;
    target.mBtnSearchDiscount = null;
    target.mRlSearchBar = null;
    target.mRlHeadContainer = null;
    target.mLinTopBannerContainer = null;
    target.mAppBarLayout = null;
    target.mLoadingView = null;
    target.mCoordinatorLayout = null;
    target.mXRefreshView = null;
    target.mIvSearchIconCover = null;
    target.mIvHeadBgCover = null;
    target.mTvSearchContentCover = null;
    target.mBtnSearchDiscountCover = null;
    target.mRlSearchBarCover = null;
    target.mRlHeadCoverContainer = null;
    target.mVPlaceholder = null;
    target.mGoToTop = null;
    target.mTvPbCurrentCount = null;
    target.mDevider = null;
    target.mTvPbTotalCount = null;
    target.mLinProductsCount = null;
    target.mIvPbChangeListModel = null;
    target.mHotwordsFlowLayout = null;
    target.mIvMargin = null;
    target.mRlNewGuide = null;
    target.mIvExplainCopy = null;
    target.mIvNewCover = null;
    target.mIvSearchBg = null;
    target.mLlStep1 = null;
    target.mLlStep3 = null;
    target.mTvCopy = null;

    // Removing each listener drops the view's hold on the captured fragment, and nulling the
    // stored view leaves this object holding no views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSearchDiscount.setOnClickListener(null);
    viewBtnSearchDiscount = null;
    viewRlSearchBar.setOnClickListener(null);
    viewRlSearchBar = null;
    viewBtnSearchDiscountCover.setOnClickListener(null);
    viewBtnSearchDiscountCover = null;
    viewRlSearchBarCover.setOnClickListener(null);
    viewRlSearchBarCover = null;
    viewGoToTop.setOnClickListener(null);
    viewGoToTop = null;
    viewIvExplainCopy.setOnClickListener(null);
    viewIvExplainCopy = null;
  }
}
