/*
 * Binds NativeTaoBaoFHActivity's view fields to views in its layout and sends clicks on seven of
 * them to the activity's onClickView. The constructor looks up each view by resource id under a
 * root view, casts it to the field's declared type and assigns it straight into the activity, so
 * the activity's content view must already be set when binding runs. The click views are also kept
 * here so that unbind can detach their listeners. unbind then clears every field this class set on
 * the activity, and it may run only once.
 */
package com.quasalia.ui.taobaofh.activity;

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

public class NativeTaoBaoFHActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private NativeTaoBaoFHActivity target;

  /**
   * This field and the six below hold the views that were given click listeners. They are kept
   * only so unbind can remove those listeners, because by then the matching activity fields are
   * already null.
   */
  private View viewIvBack;

  private View viewBtnSearchDiscount;

  private View viewRlSearchBar;

  private View viewRlSearchBarCover;

  private View viewGoToTop;

  private View viewIvExplainCopy;

  private View viewBtnSearchDiscountCover;

  /**
   * Binds against the window's decor view, so every id must be reachable from the whole window
   * hierarchy. getDecorView creates the decor if it does not exist yet.
   */
  @UiThread
  public NativeTaoBaoFHActivity_ViewBinding(NativeTaoBaoFHActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, for example a subtree; ids outside source are not found. Lookups
   * run in the listed order, and the first missing or wrongly typed view throws, leaving earlier
   * activity fields assigned and later ones unset.
   */
  @UiThread
  public NativeTaoBaoFHActivity_ViewBinding(final NativeTaoBaoFHActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string only names the field in the exception message thrown when the id is
    // missing or the view is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Each click view is found once and then cast, so the same instance is both stored in the
    // activity field and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickView'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // next main-thread pass. Every click view forwards to the single onClickView, which has to
    // tell the sources apart from v, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // The cover views are bound the same way as the header views; the cover discount button and
    // cover search bar below also forward to onClickView.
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
    // Bound as a plain View with no cast, so any view type under vPlaceholder is accepted.
    target.mVPlaceholder = Utils.findRequiredView(source, R.id.vPlaceholder, "field 'mVPlaceholder'");
    view = Utils.findRequiredView(source, R.id.pbGoToTop, "field 'mGoToTop' and method 'onClickView'");
    // castView throws if the view under pbGoToTop is not an ImageView.
    target.mGoToTop = Utils.castView(view, R.id.pbGoToTop, "field 'mGoToTop'", ImageView.class);
    viewGoToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvPbCurrentCount = Utils.findRequiredViewAsType(source, R.id.tvPbCurrentCount, "field 'mTvPbCurrentCount'", TextView.class);
    // Like mVPlaceholder, this is bound as a plain View with no type check.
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
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeTaoBaoFHActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the activity's references to the views. Any activity code that reads
    // these fields after unbind gets null.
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

    // Listeners are removed because each anonymous listener captures target, which would otherwise
    // stay reachable from the views. The stored view references are needed here because the
    // activity fields above have already been cleared.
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
