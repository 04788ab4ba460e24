/*
 * Connects each view field of a CommonSearchProductViewHolder to its view in the item layout, and
 * later clears those fields. The constructor looks up every field by resource id in the source
 * view and writes it into the holder. unbind drops the holder reference and nulls the same fields.
 * The two subclass bindings call this constructor first and this unbind last, so the common
 * holder's fields are set before theirs and cleared after theirs.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class BaseRecommandAdapter$CommonSearchProductViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled; it becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  private BaseRecommandAdapter.CommonSearchProductViewHolder target;

  @UiThread
  public BaseRecommandAdapter$CommonSearchProductViewHolder_ViewBinding(BaseRecommandAdapter.CommonSearchProductViewHolder target, View source) {
    // The holder is stored before the lookups so that unbind can find it again later.
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not of the requested class, so the layout must contain all nineteen ids with these
    // types.
    target.rlProductItem = Utils.findRequiredViewAsType(source, R.id.rlProductItem, "field 'rlProductItem'", RelativeLayout.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.ivProductImg, "field 'ivProductImg'", ImageView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.platformInfoLine = Utils.findRequiredViewAsType(source, R.id.platformInfoLine, "field 'platformInfoLine'", LinearLayout.class);
    target.tvPlatformMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tvPlatformMoneySymbol, "field 'tvPlatformMoneySymbol'", TextView.class);
    target.tvPlatformPrice = Utils.findRequiredViewAsType(source, R.id.tvPlatformPrice, "field 'tvPlatformPrice'", TextView.class);
    target.tvDiscountLable = Utils.findRequiredViewAsType(source, R.id.tvDiscountLable, "field 'tvDiscountLable'", TextView.class);
    target.tvSubsidyLable = Utils.findRequiredViewAsType(source, R.id.tvSubsidyLable, "field 'tvSubsidyLable'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvDiscountType = Utils.findRequiredViewAsType(source, R.id.tvDiscountType, "field 'tvDiscountType'", TextView.class);
    target.tvMoneySymbol = Utils.findRequiredViewAsType(source, R.id.tvMoneySymbol, "field 'tvMoneySymbol'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tvNewPrice, "field 'tvNewPrice'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'tvSales'", TextView.class);
    target.linTipInList = Utils.findRequiredViewAsType(source, R.id.linTipInList, "field 'linTipInList'", LinearLayout.class);
    target.tvSearchRecommandTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_recommand_title, "field 'tvSearchRecommandTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied into a local before the field is nulled, so its views can still be
    // cleared after the binding lets go of it.
    BaseRecommandAdapter.CommonSearchProductViewHolder target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the holder's references to the views, while the holder object
    // itself may stay alive in the RecyclerView pool.
    target.rlProductItem = null;
    target.rlTag = null;
    target.ivProductImg = null;
    target.tvDiscount = null;
    target.ivTag = null;
    target.tvTitle = null;
    target.platformInfoLine = null;
    target.tvPlatformMoneySymbol = null;
    target.tvPlatformPrice = null;
    target.tvDiscountLable = null;
    target.tvSubsidyLable = null;
    target.tvPayment = null;
    target.tvDiscountType = null;
    target.tvMoneySymbol = null;
    target.tvNewPrice = null;
    target.tvShopName = null;
    target.tvSales = null;
    target.linTipInList = null;
    target.tvSearchRecommandTitle = null;
  }
}
