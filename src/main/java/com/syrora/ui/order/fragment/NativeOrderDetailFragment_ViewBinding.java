/*
 * Connects NativeOrderDetailFragment to its layout. The constructor finds each view by id and
 * assigns it to the fragment's matching field. For the five clickable views it also keeps the view
 * and installs a DebouncingOnClickListener that forwards to the fragment's onClick. unbind
 * reverses all of this: it nulls the fragment's fields, removes the five listeners and drops the
 * target, so it can succeed only once. The fragment keeps this object as the Unbinder that
 * ButterKnife.bind returns and calls unbind from onDestroy.
 */
package com.syrora.ui.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotix.view.LoadingView;
import com.quasalia.view.setpview.StepsViewIndicator;
import com.syrora.R;

public class NativeOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it double as the flag that the bindings are already
   * cleared.
   */
  private NativeOrderDetailFragment target;

  /**
   * The five view fields keep the clickable views so unbind can still remove their listeners after
   * the fragment's own fields have been nulled.
   */
  private View viewFlBack;

  private View viewTvDeleteOrder;

  private View viewTvOrder;

  private View viewTvCopy;

  private View viewRlReturn;

  /**
   * findRequiredView throws if the layout lacks an id, and castView or findRequiredViewAsType
   * throws if a view has the wrong type. Each exception names the field, so the layout must
   * contain every id listed here. Each assignment is independent, so their order does not matter.
   */
  @UiThread
  public NativeOrderDetailFragment_ViewBinding(final NativeOrderDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.orderDetailStatusBarFix, "field 'mStatusBarFix'");
    // The message names both the field and the onClick method, because this view serves both.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewFlBack = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'mTvReturn'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mIvMall = Utils.findRequiredViewAsType(source, R.id.iv_mall, "field 'mIvMall'", ImageView.class);
    target.mTvMall = Utils.findRequiredViewAsType(source, R.id.tv_mall, "field 'mTvMall'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_order, "field 'mTvDeleteOrder' and method 'onClick'");
    target.mTvDeleteOrder = Utils.castView(view, R.id.tv_delete_order, "field 'mTvDeleteOrder'", TextView.class);
    viewTvDeleteOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'mTvOrder' and method 'onClick'");
    target.mTvOrder = Utils.castView(view, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    viewTvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'mTvOrderMoney'", TextView.class);
    target.mRlOrderId = Utils.findRequiredViewAsType(source, R.id.rl_order_id, "field 'mRlOrderId'", RelativeLayout.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'mTvCopy' and method 'onClick'");
    target.mTvCopy = Utils.castView(view, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvOrderReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_order_receive_time, "field 'mTvOrderReceiveTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_return, "field 'mRlReturn' and method 'onClick'");
    target.mRlReturn = Utils.castView(view, R.id.rl_return, "field 'mRlReturn'", RelativeLayout.class);
    viewRlReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvReturnDetail = Utils.findRequiredViewAsType(source, R.id.tv_return_detail, "field 'mTvReturnDetail'", TextView.class);
    target.mStepIndicator = Utils.findRequiredViewAsType(source, R.id.order_detail_step_indicator, "field 'mStepIndicator'", StepsViewIndicator.class);
    target.mTvStepOne = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_step_one, "field 'mTvStepOne'", TextView.class);
    target.mTvStepTwo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_step_two, "field 'mTvStepTwo'", TextView.class);
    target.mTvStepThree = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_step_three, "field 'mTvStepThree'", TextView.class);
    target.mTvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTvItemTitle'", TextView.class);
    target.mLlStepContain = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_step_contain, "field 'mLlStepContain'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.orderDetailLoadingView, "field 'mLoadingView'", LoadingView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null. After this call the
   * fragment's view fields are all null, and the fragment must not use them again.
   */
  @Override
  @CallSuper
  public void unbind() {
    NativeOrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarFix = null;
    target.mFlBack = null;
    target.mTvReturn = null;
    target.mTvTip = null;
    target.mIvPic = null;
    target.mIvMall = null;
    target.mTvMall = null;
    target.mTvTitle = null;
    target.mTvDeleteOrder = null;
    target.mTvOrder = null;
    target.mTvOrderMoney = null;
    target.mRlOrderId = null;
    target.mTvOrderId = null;
    target.mTvCopy = null;
    target.mTvOrderTime = null;
    target.mTvOrderReceiveTime = null;
    target.mRlReturn = null;
    target.mTvReturnDetail = null;
    target.mStepIndicator = null;
    target.mTvStepOne = null;
    target.mTvStepTwo = null;
    target.mTvStepThree = null;
    target.mTvItemTitle = null;
    target.mLlStepContain = null;
    target.mLoadingView = null;

    // Removing the listeners means these views no longer reach the fragment through the anonymous
    // listeners, which captured target.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewTvDeleteOrder.setOnClickListener(null);
    viewTvDeleteOrder = null;
    viewTvOrder.setOnClickListener(null);
    viewTvOrder = null;
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewRlReturn.setOnClickListener(null);
    viewRlReturn = null;
  }
}
