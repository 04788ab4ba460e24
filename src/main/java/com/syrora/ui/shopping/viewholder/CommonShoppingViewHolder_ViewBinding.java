/*
 * Looks up each of the fifteen row views of CommonShoppingViewHolder by id in the source view and
 * stores it in the holder; unbind clears them all again. ButterKnife.bind in the holder's
 * constructor is what creates this object, and unbind may be called only once per binding.
 */
package com.syrora.ui.shopping.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class CommonShoppingViewHolder_ViewBinding implements Unbinder {
  private CommonShoppingViewHolder target;

  @UiThread
  public CommonShoppingViewHolder_ViewBinding(CommonShoppingViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both that the view exists and its class, and the quoted field name labels
    // the error raised when the id is missing or the view has a different type.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ConstraintLayout.class);
    target.rlGuessLikeLogo = Utils.findRequiredViewAsType(source, R.id.rlGuessLikeLogo, "field 'rlGuessLikeLogo'", RelativeLayout.class);
    target.ivGuessLikeLogo = Utils.findRequiredViewAsType(source, R.id.ivGuessLikeLogo, "field 'ivGuessLikeLogo'", ImageView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvShopNick = Utils.findRequiredViewAsType(source, R.id.tvShopNick, "field 'tvShopNick'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", TextView.class);
    target.tvCurrentPriceRmb = Utils.findRequiredViewAsType(source, R.id.tvCurrentPriceRmb, "field 'tvCurrentPriceRmb'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tvCurrentPrice, "field 'tvCurrentPrice'", TextView.class);
    target.tvCouponText = Utils.findRequiredViewAsType(source, R.id.tvCouponText, "field 'tvCouponText'", TextView.class);
    target.tvFinalPricePreText = Utils.findRequiredViewAsType(source, R.id.tvFinalPricePreText, "field 'tvFinalPricePreText'", TextView.class);
    target.tvFinalPriceText = Utils.findRequiredViewAsType(source, R.id.tvFinalPriceText, "field 'tvFinalPriceText'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tvRmb, "field 'tvRmb'", TextView.class);
    target.tvCommissionText = Utils.findRequiredViewAsType(source, R.id.tvCommissionText, "field 'tvCommissionText'", TextView.class);
    // Only this field uses findRequiredView, which skips the class check because the field's
    // declared type is View.
    target.viewBottomLine = Utils.findRequiredView(source, R.id.viewBottomLine, "field 'viewBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonShoppingViewHolder target = this.target;
    // Guards against a second unbind: the first call clears target, so a repeat throws
    // IllegalStateException instead of succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views. Any field added to the
    // holder needs a lookup above and a matching line here.
    target.contentLayout = null;
    target.rlGuessLikeLogo = null;
    target.ivGuessLikeLogo = null;
    target.ivImg = null;
    target.tvTitle = null;
    target.tvShopNick = null;
    target.tvVolume = null;
    target.tvCurrentPriceRmb = null;
    target.tvCurrentPrice = null;
    target.tvCouponText = null;
    target.tvFinalPricePreText = null;
    target.tvFinalPriceText = null;
    target.tvRmb = null;
    target.tvCommissionText = null;
    target.viewBottomLine = null;
  }
}
