/*
 * Looks up the eleven item views of OnlineShoppingQyViewHolder by id in the source view and
 * assigns them to the holder; unbind clears them. ButterKnife.bind in the holder's constructor
 * creates this object, and a binding can be cleared only once.
 */
package com.syrora.ui.shopping.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.oblatia.sdk.common.image.LoaderImageView;

public class OnlineShoppingQyViewHolder_ViewBinding implements Unbinder {
  private OnlineShoppingQyViewHolder target;

  @UiThread
  public OnlineShoppingQyViewHolder_ViewBinding(OnlineShoppingQyViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both that the view exists and its class, so changing a view's type in the
    // layout without changing the field makes binding fail with the quoted field name.
    target.iv_single_pic = Utils.findRequiredViewAsType(source, R.id.iv_single_pic, "field 'iv_single_pic'", LoaderImageView.class);
    target.tv_single_title = Utils.findRequiredViewAsType(source, R.id.tv_single_title, "field 'tv_single_title'", TextView.class);
    target.tv_single_shop_title = Utils.findRequiredViewAsType(source, R.id.tv_single_shop_title, "field 'tv_single_shop_title'", TextView.class);
    target.tv_single_purchase_btn = Utils.findRequiredViewAsType(source, R.id.tv_single_purchase_btn, "field 'tv_single_purchase_btn'", TextView.class);
    target.tv_single_vip_price_pre = Utils.findRequiredViewAsType(source, R.id.tv_single_vip_price_pre, "field 'tv_single_vip_price_pre'", TextView.class);
    target.tv_single_vip_price_mid = Utils.findRequiredViewAsType(source, R.id.tv_single_vip_price_mid, "field 'tv_single_vip_price_mid'", TextView.class);
    target.tv_single_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_single_vip_price, "field 'tv_single_vip_price'", TextView.class);
    target.tv_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tv_origin_price'", TextView.class);
    // Cast to the app's TagFlowLayout, so the layout must use that class for this id.
    target.flow_price_info_layout = Utils.findRequiredViewAsType(source, R.id.flow_price_info_layout, "field 'flow_price_info_layout'", TagFlowLayout.class);
    target.rl_tag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rl_tag'", RelativeLayout.class);
    target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", LoaderImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineShoppingQyViewHolder target = this.target;
    // The first unbind clears target, so a repeat call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item views; a field added to the
    // holder needs both a lookup above and a line here.
    target.iv_single_pic = null;
    target.tv_single_title = null;
    target.tv_single_shop_title = null;
    target.tv_single_purchase_btn = null;
    target.tv_single_vip_price_pre = null;
    target.tv_single_vip_price_mid = null;
    target.tv_single_vip_price = null;
    target.tv_origin_price = null;
    target.flow_price_info_layout = null;
    target.rl_tag = null;
    target.iv_tag = null;
  }
}
