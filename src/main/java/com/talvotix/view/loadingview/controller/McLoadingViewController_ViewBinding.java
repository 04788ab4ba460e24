/*
 * Binds the views of a loading-state layout onto fields of an McLoadingViewController and later
 * clears them, following the Butter Knife Unbinder contract. The constructor looks up each of
 * fifteen ids in the given root view and assigns the typed result to the matching target field.
 * unbind nulls the same fifteen fields and drops the target reference. Construction must happen
 * first, and unbind may be called only once per instance.
 */
package com.talvotix.view.loadingview.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.R;

public class McLoadingViewController_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind, and null afterwards, which is how unbind detects a
   * second call.
   */
  private McLoadingViewController target;

  @UiThread
  public McLoadingViewController_ViewBinding(McLoadingViewController target, View view) {
    this.target = target;

    // Each lookup is required: if the id is absent from view or the view has another type, Butter
    // Knife throws, and the quoted field name appears in the message. A failure part way leaves
    // the earlier fields already set.
    target.mLoadingLayout = Utils.findRequiredViewAsType(view, R.id.layout_loading, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mBtnRefrush = Utils.findRequiredViewAsType(view, R.id.btn_refrush, "field 'mBtnRefrush'", Button.class);
    target.linErrorTip = Utils.findRequiredViewAsType(view, R.id.lin_error_tip, "field 'linErrorTip'", LinearLayout.class);
    target.rlNoDataTip = Utils.findRequiredViewAsType(view, R.id.rl_no_data_tip, "field 'rlNoDataTip'", RelativeLayout.class);
    target.linLoading = Utils.findRequiredViewAsType(view, R.id.lin_loading, "field 'linLoading'", LinearLayout.class);
    target.mIvErrorTip = Utils.findRequiredViewAsType(view, R.id.iv_error_tip, "field 'mIvErrorTip'", ImageView.class);
    target.tvErrorTip = Utils.findRequiredViewAsType(view, R.id.tv_error_tip, "field 'tvErrorTip'", TextView.class);
    target.tvNoInform = Utils.findRequiredViewAsType(view, R.id.tv_no_inform, "field 'tvNoInform'", TextView.class);
    target.ivNoInform = Utils.findRequiredViewAsType(view, R.id.iv_no_inform, "field 'ivNoInform'", ImageView.class);
    target.loadingLayoutFL = Utils.findRequiredViewAsType(view, R.id.loadingLayoutFL, "field 'loadingLayoutFL'", FrameLayout.class);
    target.llLoading1 = Utils.findRequiredViewAsType(view, R.id.llLoading1, "field 'llLoading1'", LinearLayout.class);
    target.llLoading2 = Utils.findRequiredViewAsType(view, R.id.llLoading2, "field 'llLoading2'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(view, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    target.pbLoaddingTip = Utils.findRequiredViewAsType(view, R.id.pb_loadding_tip, "field 'pbLoaddingTip'", TextView.class);
    target.tvLoading2Tip = Utils.findRequiredViewAsType(view, R.id.tvLoading2Tip, "field 'tvLoading2Tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    McLoadingViewController target = this.target;
    // A second call throws instead of silently succeeding, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the controller's references to every view bound in the constructor, in the same order.
    target.mLoadingLayout = null;
    target.mBtnRefrush = null;
    target.linErrorTip = null;
    target.rlNoDataTip = null;
    target.linLoading = null;
    target.mIvErrorTip = null;
    target.tvErrorTip = null;
    target.tvNoInform = null;
    target.ivNoInform = null;
    target.loadingLayoutFL = null;
    target.llLoading1 = null;
    target.llLoading2 = null;
    target.ivLoading = null;
    target.pbLoaddingTip = null;
    target.tvLoading2Tip = null;
  }
}
