/*
 * Binds the twelve views of the shipping-and-services row: address, delivery, sales and service
 * texts, their containers and a separator. unbind releases them. bindStoreServices toggles most of
 * these views and changes their layout params, so each must exist in the row layout.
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

public class NativeProductsDetailAdapter$ProductsStoreServicesViewHolder_ViewBinding implements Unbinder {
  private NativeProductsDetailAdapter.ProductsStoreServicesViewHolder target;

  @UiThread
  public NativeProductsDetailAdapter$ProductsStoreServicesViewHolder_ViewBinding(
      NativeProductsDetailAdapter.ProductsStoreServicesViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws, naming the quoted field, when the id is missing or the view's
    // class does not match the requested widget type.
    target.tvSendProducts = Utils.findRequiredViewAsType(source, R.id.tv_send_products, "field 'tvSendProducts'", TextView.class);
    target.imgAddressSx = Utils.findRequiredViewAsType(source, R.id.img_address_sx, "field 'imgAddressSx'", ImageView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvDeliveryType = Utils.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'tvDeliveryType'", TextView.class);
    target.tvProductSalesLabel = Utils.findRequiredViewAsType(source, R.id.tv_product_sales_label, "field 'tvProductSalesLabel'", TextView.class);
    target.tvProductSales = Utils.findRequiredViewAsType(source, R.id.tv_product_sales, "field 'tvProductSales'", TextView.class);
    target.tvShopServices = Utils.findRequiredViewAsType(source, R.id.tv_shop_services, "field 'tvShopServices'", TextView.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    target.shopServicesLayout = Utils.findRequiredViewAsType(source, R.id.shop_services_layout, "field 'shopServicesLayout'", LinearLayout.class);
    target.llServicesLayout = Utils.findRequiredViewAsType(source, R.id.ll_services, "field 'llServicesLayout'", LinearLayout.class);
    target.rlProductDataLayout = Utils.findRequiredViewAsType(source, R.id.rl_product_data, "field 'rlProductDataLayout'", RelativeLayout.class);
    // separatorView is a plain View, so this uses the untyped findRequiredView. That call checks
    // only that the id exists.
    target.separatorView = Utils.findRequiredView(source, R.id.separator_view, "field 'separatorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeProductsDetailAdapter.ProductsStoreServicesViewHolder target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing an already released
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSendProducts = null;
    target.imgAddressSx = null;
    target.tvShopAddress = null;
    target.tvDeliveryType = null;
    target.tvProductSalesLabel = null;
    target.tvProductSales = null;
    target.tvShopServices = null;
    target.tvDelivery = null;
    target.shopServicesLayout = null;
    target.llServicesLayout = null;
    target.rlProductDataLayout = null;
    target.separatorView = null;
  }
}
