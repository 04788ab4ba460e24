/*
 * Attaches the views of a loading-state layout to the fields of a FhLoadingViewController and
 * later releases them. The constructor looks each field's id up in the source view and stores the
 * view on the target. unbind() clears the stored target and nulls each of those fields. Build it
 * only once the layout holding all these ids has been inflated, and call unbind() once, when the
 * views are no longer needed.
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

public class FhLoadingViewController_ViewBinding implements Unbinder {
  private FhLoadingViewController target;

  @UiThread
  public FhLoadingViewController_ViewBinding(FhLoadingViewController target, View source) {
    this.target = target;

    // Each ButterKnife Utils.findRequired call throws when its id is missing from source, naming
    // the field in the message, so the layout must contain every id below. The AsType variants
    // also cast the view to the given class and fail the same way on a wrong type.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", RelativeLayout.class);
    // mProgress is stored as a plain View with no cast; fbldLlRoot, fbldVFixStatusbar and
    // ivBackBlack below are handled the same way.
    target.mProgress = Utils.findRequiredView(source, R.id.pb_loading, "field 'mProgress'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mImageView'", ImageView.class);
    target.ivSearchLoading = Utils.findRequiredViewAsType(source, R.id.ivSearchLoading, "field 'ivSearchLoading'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTextView'", TextView.class);
    target.mBtnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'mBtnAction'", Button.class);
    target.mTextViewSecondTip = Utils.findRequiredViewAsType(source, R.id.tv_loadding_second_tip, "field 'mTextViewSecondTip'", TextView.class);
    // pbLoaddingTip is bound as a TextView.
    target.pbLoaddingTip = Utils.findRequiredViewAsType(source, R.id.pb_loadding_tip, "field 'pbLoaddingTip'", TextView.class);
    target.linLoadingTip = Utils.findRequiredViewAsType(source, R.id.lin_loading_tip, "field 'linLoadingTip'", LinearLayout.class);
    target.rlSearchLoadingTip = Utils.findRequiredViewAsType(source, R.id.rlSearchLoadingTip, "field 'rlSearchLoadingTip'", RelativeLayout.class);
    target.tvSearchTextTip = Utils.findRequiredViewAsType(source, R.id.tvSearchTextTip, "field 'tvSearchTextTip'", TextView.class);
    target.btnReSearch = Utils.findRequiredViewAsType(source, R.id.btnReSearch, "field 'btnReSearch'", Button.class);
    target.linKeyWord = Utils.findRequiredViewAsType(source, R.id.linKeyWord, "field 'linKeyWord'", LinearLayout.class);
    target.tvSerachKeyword = Utils.findRequiredViewAsType(source, R.id.tvSerachKeyword, "field 'tvSerachKeyword'", TextView.class);
    target.loadingLayoutLL = Utils.findRequiredViewAsType(source, R.id.loadingLayoutLL, "field 'loadingLayoutLL'", LinearLayout.class);
    target.flNoGoodsLoadingTip = Utils.findRequiredViewAsType(source, R.id.fl_no_goods_loading_tip, "field 'flNoGoodsLoadingTip'", FrameLayout.class);
    target.flNoOrderDetailLoadingTip = Utils.findRequiredViewAsType(source, R.id.fl_no_order_detail_loading_tip, "field 'flNoOrderDetailLoadingTip'", FrameLayout.class);
    target.rlNoInformTip = Utils.findRequiredViewAsType(source, R.id.rl_no_inform_tip, "field 'rlNoInformTip'", RelativeLayout.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
    target.ivNoInform = Utils.findRequiredViewAsType(source, R.id.iv_no_inform, "field 'ivNoInform'", ImageView.class);
    target.tvNoInform = Utils.findRequiredViewAsType(source, R.id.tv_no_inform, "field 'tvNoInform'", TextView.class);
    target.fbldLlRoot = Utils.findRequiredView(source, R.id.fbld_ll_root, "field 'fbldLlRoot'");
    target.fbldVFixStatusbar = Utils.findRequiredView(source, R.id.fbld_v_fix_statusbar, "field 'fbldVFixStatusbar'");
    target.ivBackBlack = Utils.findRequiredView(source, R.id.fbld_iv_black, "field 'ivBackBlack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FhLoadingViewController target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared; the local copy is what the
    // assignments below use.
    this.target = null;

    // With every field nulled, the controller no longer holds the inflated views, even if the
    // controller itself stays alive.
    target.mLoadingLayout = null;
    target.mProgress = null;
    target.mImageView = null;
    target.ivSearchLoading = null;
    target.mTextView = null;
    target.mBtnAction = null;
    target.mTextViewSecondTip = null;
    target.pbLoaddingTip = null;
    target.linLoadingTip = null;
    target.rlSearchLoadingTip = null;
    target.tvSearchTextTip = null;
    target.btnReSearch = null;
    target.linKeyWord = null;
    target.tvSerachKeyword = null;
    target.loadingLayoutLL = null;
    target.flNoGoodsLoadingTip = null;
    target.flNoOrderDetailLoadingTip = null;
    target.rlNoInformTip = null;
    target.linLoading = null;
    target.ivNoInform = null;
    target.tvNoInform = null;
    target.fbldLlRoot = null;
    target.fbldVFixStatusbar = null;
    target.ivBackBlack = null;
  }
}
