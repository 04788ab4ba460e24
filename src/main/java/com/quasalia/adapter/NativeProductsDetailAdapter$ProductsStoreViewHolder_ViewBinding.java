/*
 * Binds the twenty-one views of the store row and releases them on unbind. These are the shop
 * image, name and button, the three score and level pairs with their containers, the credit-icon
 * strip, the mall icon and layout wrappers. Full binds in bindStore and payload binds in
 * bindCreditStars and bindSellerLevels both write to these fields, so they must stay set while the
 * row is shown.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class NativeProductsDetailAdapter$ProductsStoreViewHolder_ViewBinding implements Unbinder {
  private NativeProductsDetailAdapter.ProductsStoreViewHolder target;

  @UiThread
  public NativeProductsDetailAdapter$ProductsStoreViewHolder_ViewBinding(
      NativeProductsDetailAdapter.ProductsStoreViewHolder target, View source) {
    this.target = target;

    // A missing id or a mismatched widget type throws an exception carrying the quoted field name.
    // Field names, ids and declared types must therefore stay in step with the store row layout.
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvDesScore = Utils.findRequiredViewAsType(source, R.id.tv_des_score, "field 'tvDesScore'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvServiceScore = Utils.findRequiredViewAsType(source, R.id.tv_service_score, "field 'tvServiceScore'", TextView.class);
    // The tv_delivery id also exists in the services row. Each lookup searches only the source
    // view given here, so the two holders get different views.
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    target.tvDeliveryScore = Utils.findRequiredViewAsType(source, R.id.tv_delivery_score, "field 'tvDeliveryScore'", TextView.class);
    target.ivMall = Utils.findRequiredViewAsType(source, R.id.iv_mall, "field 'ivMall'", ImageView.class);
    target.btnShop = Utils.findRequiredViewAsType(source, R.id.btn_shop, "field 'btnShop'", Button.class);
    target.llStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", LinearLayout.class);
    target.llCreditLevel = Utils.findRequiredViewAsType(source, R.id.ll_credit_level, "field 'llCreditLevel'", LinearLayout.class);
    target.tvDesLevel = Utils.findRequiredViewAsType(source, R.id.tv_des_level, "field 'tvDesLevel'", TextView.class);
    target.tvServiceLevel = Utils.findRequiredViewAsType(source, R.id.tv_service_level, "field 'tvServiceLevel'", TextView.class);
    target.tvDeliveryLevel = Utils.findRequiredViewAsType(source, R.id.tv_delivery_level, "field 'tvDeliveryLevel'", TextView.class);
    target.llDes = Utils.findRequiredViewAsType(source, R.id.ll_des, "field 'llDes'", LinearLayout.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    target.rlShop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
    // imgSeparator comes from separator_img, not from the product_separator_view id used by the
    // description row.
    target.imgSeparator = Utils.findRequiredViewAsType(source, R.id.separator_img, "field 'imgSeparator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeProductsDetailAdapter.ProductsStoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw "Bindings already cleared.".
    this.target = null;

    // Every field is nulled, so the holder keeps none of the row's views after unbind.
    target.llShop = null;
    target.ivShop = null;
    target.tvShop = null;
    target.tvDes = null;
    target.tvDesScore = null;
    target.tvService = null;
    target.tvServiceScore = null;
    target.tvDelivery = null;
    target.tvDeliveryScore = null;
    target.ivMall = null;
    target.btnShop = null;
    target.llStore = null;
    target.llCreditLevel = null;
    target.tvDesLevel = null;
    target.tvServiceLevel = null;
    target.tvDeliveryLevel = null;
    target.llDes = null;
    target.llService = null;
    target.llDelivery = null;
    target.rlShop = null;
    target.imgSeparator = null;
  }
}
