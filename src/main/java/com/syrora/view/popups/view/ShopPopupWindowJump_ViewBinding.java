/*
 * Fills the popup's seven view fields with views found by id in the inflated layout, and clears
 * them again on unbind. Each lookup throws when the id is missing or the view has another type,
 * naming the field in the message. unbind may run once only: a second call throws, because the
 * target reference has already been cleared.
 */
package com.syrora.view.popups.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class ShopPopupWindowJump_ViewBinding implements Unbinder {
  private ShopPopupWindowJump target;

  @UiThread
  public ShopPopupWindowJump_ViewBinding(ShopPopupWindowJump target, View source) {
    // The target is kept so unbind can later clear the fields of this same object.
    this.target = target;

    target.ivFrom = Utils.findRequiredViewAsType(source, R.id.iv_from, "field 'ivFrom'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.ivAfter = Utils.findRequiredViewAsType(source, R.id.iv_after, "field 'ivAfter'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvReturnDes = Utils.findRequiredViewAsType(source, R.id.tv_return_des, "field 'tvReturnDes'", TextView.class);
    target.llPopupsContainer = Utils.findRequiredViewAsType(source, R.id.llPopupsContainer, "field 'llPopupsContainer'", LinearLayout.class);
    target.llAppIcon = Utils.findRequiredViewAsType(source, R.id.llAppIcon, "field 'llAppIcon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPopupWindowJump target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any further unbind fails at the check above.
    this.target = null;

    target.ivFrom = null;
    target.ivArrow = null;
    target.ivAfter = null;
    target.tvDes = null;
    target.tvReturnDes = null;
    target.llPopupsContainer = null;
    target.llAppIcon = null;
  }
}
