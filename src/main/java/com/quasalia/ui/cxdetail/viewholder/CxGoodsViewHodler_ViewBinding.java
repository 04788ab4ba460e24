/*
 * Assigns the fourteen view fields of a CxGoodsViewHodler from its row view and nulls them on
 * unbind. Each lookup requires the id under source and casts to the declared type, throwing
 * IllegalStateException when either fails, so the holder's setup after binding never sees a null
 * field. The unbind list mirrors the lookups and has to be kept in step with them when a field is
 * added or removed.
 */
package com.quasalia.ui.cxdetail.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.view.RadiusFrameLayout;

public class CxGoodsViewHodler_ViewBinding implements Unbinder {
  private CxGoodsViewHodler target;

  @UiThread
  public CxGoodsViewHodler_ViewBinding(CxGoodsViewHodler target, View source) {
    this.target = target;

    // The media container is looked up as RadiusFrameLayout; a plain FrameLayout with this id in
    // the layout would fail the cast here.
    target.flCxGoodsRollParent = Utils.findRequiredViewAsType(source, R.id.flCxGoodsRollParent, "field 'flCxGoodsRollParent'", RadiusFrameLayout.class);
    // For llRollPager, tvText and tvSubText the field name differs from the id; only the id has to
    // match the layout, while the quoted field name appears only in the error message.
    target.llRollPager = Utils.findRequiredViewAsType(source, R.id.ll_rollPager, "field 'llRollPager'", LinearLayout.class);
    target.linVideOrPic = Utils.findRequiredViewAsType(source, R.id.linVideOrPic, "field 'linVideOrPic'", LinearLayout.class);
    target.tvCxGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tvCxGoodsTitle, "field 'tvCxGoodsTitle'", TextView.class);
    target.tvCxGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvCxGoodsPrice, "field 'tvCxGoodsPrice'", TextView.class);
    target.flCxGoodsStrategy = Utils.findRequiredViewAsType(source, R.id.flCxGoodsStrategy, "field 'flCxGoodsStrategy'", FrameLayout.class);
    target.tvCxGoodsStrategy = Utils.findRequiredViewAsType(source, R.id.tvCxGoodsStrategy, "field 'tvCxGoodsStrategy'", TextView.class);
    // The holder constructor configures this list right after binding, so it must resolve here or
    // construction stops with the exception.
    target.rvCxGoodsStrategy = Utils.findRequiredViewAsType(source, R.id.rvCxGoodsStrategy, "field 'rvCxGoodsStrategy'", RecyclerView.class);
    target.tvCxGoodsMall = Utils.findRequiredViewAsType(source, R.id.tvCxGoodsMall, "field 'tvCxGoodsMall'", TextView.class);
    target.tvCxGoodsSale = Utils.findRequiredViewAsType(source, R.id.tvCxGoodsSale, "field 'tvCxGoodsSale'", TextView.class);
    target.llCxGoodsBuy = Utils.findRequiredViewAsType(source, R.id.llCxGoodsBuy, "field 'llCxGoodsBuy'", LinearLayout.class);
    target.tvGetTake = Utils.findRequiredViewAsType(source, R.id.tvGetTake, "field 'tvGetTake'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvSubText = Utils.findRequiredViewAsType(source, R.id.tv_sub_text, "field 'tvSubText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CxGoodsViewHodler target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flCxGoodsRollParent = null;
    target.llRollPager = null;
    target.linVideOrPic = null;
    target.tvCxGoodsTitle = null;
    target.tvCxGoodsPrice = null;
    target.flCxGoodsStrategy = null;
    target.tvCxGoodsStrategy = null;
    target.rvCxGoodsStrategy = null;
    target.tvCxGoodsMall = null;
    target.tvCxGoodsSale = null;
    target.llCxGoodsBuy = null;
    target.tvGetTake = null;
    target.tvText = null;
    target.tvSubText = null;
  }
}
