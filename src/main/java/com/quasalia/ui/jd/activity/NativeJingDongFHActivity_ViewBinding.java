/*
 * Binds the views of a promotion activity's layout to that activity's fields and routes clicks on
 * eight of them to its onClickView. The one-argument constructor searches the window's decor view.
 * The two-argument one looks up each id, checks its type and stores it in the target. For each
 * clickable view it also keeps the view in a private field and attaches a debouncing click
 * listener. unbind reverses this: it clears every target field, detaches each listener and drops
 * the kept views, and may run only once.
 */
package com.quasalia.ui.jd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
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

public class NativeJingDongFHActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private NativeJingDongFHActivity target;

  /**
   * Kept only so unbind can remove the click listener; there is one such field for each clickable
   * view bound below.
   */
  private View viewIvBack;

  private View viewTvGoToJingDong;

  private View viewBtnSearchDiscount;

  private View viewRlSearchBar;

  private View viewBtnSearchDiscountCover;

  private View viewRlSearchBarCover;

  private View viewGoToTop;

  private View viewIvExplainCopy;

  /**
   * Must run on the UI thread once the activity's content is in its window, since every lookup
   * searches the decor view and a missing id throws.
   */
  @UiThread
  public NativeJingDongFHActivity_ViewBinding(NativeJingDongFHActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativeJingDongFHActivity_ViewBinding(final NativeJingDongFHActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // For clickable views the lookup and cast are split so the same View instance can be kept for
    // listener removal; the description names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickView'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Same pattern as the back button: every clickable view shares the single onClickView handler,
    // which has to tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_go_to_jingdong, "field 'mTvGoToJingDong' and method 'onClickView'");
    target.mTvGoToJingDong = Utils.castView(view, R.id.tv_go_to_jingdong, "field 'mTvGoToJingDong'", TextView.class);
    viewTvGoToJingDong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Views without a click handler are bound directly with a type check and need no kept field,
    // since unbind only nulls them on the target.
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
    // The coordinator is bound with the taobaofh coordinator type, so the view at this id must be
    // that class or a subclass, or the cast check throws.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", NativeTbFhCoordinatorLayout.class);
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mXRefreshView'", XRefreshView.class);
    target.mIvSearchIconCover = Utils.findRequiredViewAsType(source, R.id.ivSearchIconCover, "field 'mIvSearchIconCover'", ImageView.class);
    target.mIvHeadBgCover = Utils.findRequiredViewAsType(source, R.id.ivHeadBgCover, "field 'mIvHeadBgCover'", ImageView.class);
    target.mTvSearchContentCover = Utils.findRequiredViewAsType(source, R.id.tvSearchContentCover, "field 'mTvSearchContentCover'", TextView.class);
    // The cover copies of the search button and search bar get their own listeners but go to the
    // same handler as the originals.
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
    // Bound as a plain View, so no type is enforced for this id.
    target.mVPlaceholder = Utils.findRequiredView(source, R.id.vPlaceholder, "field 'mVPlaceholder'");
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
    // Also bound as a plain View without a type check.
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
    target.mIvNewCover = Utils.findRequiredViewAsType(source, R.id.iv_new_cover, "field 'mIvNewCover'", ImageView.class);
    target.mIvSearchBg = Utils.findRequiredViewAsType(source, R.id.iv_search_bg, "field 'mIvSearchBg'", ImageView.class);
    target.mLlStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'mLlStep1'", LinearLayout.class);
    target.mLlStep3 = Utils.findRequiredViewAsType(source, R.id.ll_step3, "field 'mLlStep3'", LinearLayout.class);
    // Last binding; any view field added to the activity needs a line here and a matching null
    // assignment in unbind.
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass overriding unbind must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    NativeJingDongFHActivity target = this.target;
    // Throws on any call after the first. The target reference is cleared before the fields are
    // released, so a later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the views can no longer be reached through the activity
    // after unbind.
    target.mToolbar = null;
    target.mIvBack = null;
    target.mTvGoToJingDong = null;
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

    // Listeners are removed from the kept views because each anonymous listener captures the
    // activity as its target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvGoToJingDong.setOnClickListener(null);
    viewTvGoToJingDong = null;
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
