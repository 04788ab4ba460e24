/*
 * Looks up the views of a PromotionDetailV2Fragment layout by id and stores them in the fragment's
 * fields. Clicks on five of them (product head, both back icons, buy row, price comparison button)
 * go to the fragment's onClickView. The constructor does all the binding at once, and unbind
 * reverses it. Unbind may be called only once, since it nulls the target and any later call
 * throws. The five clickable views are also kept in this object, so their listeners can still be
 * removed after the fragment's fields are cleared.
 */
package com.quasalia.ui.cxdetail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.ui.cxdetail.view.WorthViewNewV2;
import com.talvotix.view.LoadingView;

public class PromotionDetailV2Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private PromotionDetailV2Fragment target;

  /**
   * This and the next four fields are this object's own references to the clickable views. They
   * let unbind detach the listeners without reading fragment fields it has just nulled.
   */
  private View productHeadView;

  private View backWhiteView;

  private View backView;

  private View buyView;

  private View priceComparisonBtnView;

  /**
   * Must run on the UI thread, and source must contain every id used here. Each required lookup
   * throws, with the quoted field text in its message, when an id is not found or the view has the
   * wrong type.
   */
  @UiThread
  public PromotionDetailV2Fragment_ViewBinding(final PromotionDetailV2Fragment target,
      View source) {
    this.target = target;

    target.mRlNativeContainer = Utils.findRequiredViewAsType(source, R.id.rl_cx_detail_container, "field 'mRlNativeContainer'", RelativeLayout.class);
    // A scratch variable, reused for each view that gets both a field and a click listener.
    View view;
    // The product head is stored as a plain View, so no type check is made for it.
    view = Utils.findRequiredView(source, R.id.ll_native_product_head, "field 'llNativeProductHead' and method 'onClickView'");
    target.llNativeProductHead = view;
    productHeadView = view;
    // The listener is debounced, so a burst of taps yields one onClickView call rather than
    // several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners call this same method, so it has to tell the buttons apart by the
        // view it receives.
        target.onClickView(clickedView);
      }
    });
    target.mRlNativeProductHead = Utils.findRequiredViewAsType(source, R.id.rl_native_product_head, "field 'mRlNativeProductHead'", RelativeLayout.class);
    target.mRlNativeProductBottom = Utils.findRequiredViewAsType(source, R.id.ll_native_product_bottom, "field 'mRlNativeProductBottom'", RelativeLayout.class);
    target.tvShadow = Utils.findRequiredViewAsType(source, R.id.tv_shadow, "field 'tvShadow'", TextView.class);
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'mStatusBarFix'");
    target.rvDetailDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetailDetail'", RecyclerView.class);
    target.tvProductDes = Utils.findRequiredViewAsType(source, R.id.tv_product_des, "field 'tvProductDes'", TextView.class);
    target.ivRightShareWhite = Utils.findRequiredViewAsType(source, R.id.iv_right_share_white, "field 'ivRightShareWhite'", ImageView.class);
    target.ivRightShare = Utils.findRequiredViewAsType(source, R.id.iv_right_share, "field 'ivRightShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_white, "field 'ivBackWhite' and method 'onClickView'");
    // Finding and casting are split here because the untyped view is needed for the listener and
    // the stored reference. castView throws if the view is not an ImageView.
    target.ivBackWhite = Utils.castView(view, R.id.iv_back_white, "field 'ivBackWhite'", ImageView.class);
    backWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickView'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.cx_loadingView, "field 'loadingView'", LoadingView.class);
    target.worthView = Utils.findRequiredViewAsType(source, R.id.worthView, "field 'worthView'", WorthViewNewV2.class);
    view = Utils.findRequiredView(source, R.id.ll_buy, "field 'mLlBuy' and method 'onClickView'");
    target.mLlBuy = Utils.castView(view, R.id.ll_buy, "field 'mLlBuy'", LinearLayout.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvSubText = Utils.findRequiredViewAsType(source, R.id.tv_sub_text, "field 'tvSubText'", TextView.class);
    target.tvGetTake = Utils.findRequiredViewAsType(source, R.id.tvGetTake, "field 'tvGetTake'", TextView.class);
    // Kept as a plain View with no cast, like mStatusBarFix.
    target.clNativePriceComparison = Utils.findRequiredView(source, R.id.cl_native_price_comparison, "field 'clNativePriceComparison'");
    target.tvPriceComparisonText = Utils.findRequiredViewAsType(source, R.id.tv_price_comparison_text, "field 'tvPriceComparisonText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_price_comparison_btn, "field 'tvPriceComparisonBtn' and method 'onClickView'");
    target.tvPriceComparisonBtn = Utils.castView(view, R.id.tv_price_comparison_btn, "field 'tvPriceComparisonBtn'", TextView.class);
    priceComparisonBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  /**
   * Clears the fields first, then the listeners. CallSuper requires any subclass override to call
   * this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    PromotionDetailV2Fragment target = this.target;
    // A second unbind fails at once instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the binding counts as cleared even if a later step
    // throws.
    this.target = null;

    target.mRlNativeContainer = null;
    target.llNativeProductHead = null;
    target.mRlNativeProductHead = null;
    target.mRlNativeProductBottom = null;
    target.tvShadow = null;
    target.mStatusBarFix = null;
    target.rvDetailDetail = null;
    target.tvProductDes = null;
    target.ivRightShareWhite = null;
    target.ivRightShare = null;
    target.ivBackWhite = null;
    target.ivBack = null;
    target.loadingView = null;
    target.worthView = null;
    target.mLlBuy = null;
    target.tvText = null;
    target.tvSubText = null;
    target.tvGetTake = null;
    target.clNativePriceComparison = null;
    target.tvPriceComparisonText = null;
    target.tvPriceComparisonBtn = null;

    // Removing each listener drops the anonymous class's reference to the target fragment, and
    // then the stored view is released.
    productHeadView.setOnClickListener(null);
    productHeadView = null;
    backWhiteView.setOnClickListener(null);
    backWhiteView = null;
    backView.setOnClickListener(null);
    backView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    priceComparisonBtnView.setOnClickListener(null);
    priceComparisonBtnView = null;
  }
}
