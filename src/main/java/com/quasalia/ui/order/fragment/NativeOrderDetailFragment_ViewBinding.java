/*
 * Connects a fragment to the views of its inflated layout. The constructor looks up each required
 * view by resource id under `source`, casts it to the widget type the fragment declares, and
 * stores it in the fragment's fields. For nine views it also installs a debouncing click listener
 * that forwards to `target.onViewClicked`. Those clickable views are also kept in this object's
 * own fields, so `unbind` can later detach every listener and clear every reference it set.
 * `unbind` is meant to be called once, after construction; a second call throws.
 */
package com.quasalia.ui.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.view.setpview.StepsViewIndicator;
import com.talvotix.view.LoadingView;

public class NativeOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until `unbind` runs. `unbind` sets it to null, and that null is how a
   * repeated `unbind` call is detected.
   */
  private NativeOrderDetailFragment target;

  /**
   * The clickable views are kept here as well as on the fragment, because two of them
   * (`iv_back_top` and `rl_order_detail_contact_service`) have no fragment field. Without these
   * references `unbind` could not remove those listeners.
   */
  private View ivBackView;

  private View tvDeleteOrderView;

  private View tvOrderView;

  private View tvCopyView;

  private View rlReturnView;

  private View ivOpenJsfView;

  private View tvGotoCheckButtonView;

  private View ivBackTopView;

  private View rlOrderDetailContactServiceView;

  /**
   * Must run on the UI thread. `source` is the root view the ids are searched under. Butter
   * Knife's `Utils` throws `IllegalStateException` if any id is missing or a view has the wrong
   * type, so a layout lacking one of these ids fails here, at bind time.
   */
  @UiThread
  public NativeOrderDetailFragment_ViewBinding(final NativeOrderDetailFragment target,
      View source) {
    this.target = target;

    // Reused for each view that also gets a listener. It keeps the uncast reference, which is
    // stored below and given the listener.
    View view;
    // Bound as a plain `View` with no cast, so any widget type with this id is accepted.
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'mStatusBarFix'");
    // Lookup and cast are split here, unlike the single `findRequiredViewAsType` calls. The raw
    // view is needed both for the cast field and for attaching the listener. The description names
    // the field and the method, so an error message shows which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // Every listener in this constructor calls the same `target.onViewClicked`, passing the
    // clicked view. The fragment must therefore tell the clicks apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // `findRequiredViewAsType` does the lookup and the cast in one step. These views get no
    // listener, so no raw reference is kept.
    target.mTvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'mTvReturn'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mXRefreshView'", XRefreshView.class);
    target.mLlLoadingViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_loadingview_container, "field 'mLlLoadingViewContainer'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.mIvMall = Utils.findRequiredViewAsType(source, R.id.iv_mall, "field 'mIvMall'", ImageView.class);
    target.mTvMall = Utils.findRequiredViewAsType(source, R.id.tv_mall, "field 'mTvMall'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_order, "field 'mTvDeleteOrder' and method 'onViewClicked'");
    target.mTvDeleteOrder = Utils.castView(view, R.id.tv_delete_order, "field 'mTvDeleteOrder'", TextView.class);
    tvDeleteOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'mTvOrder' and method 'onViewClicked'");
    target.mTvOrder = Utils.castView(view, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'mTvOrderMoney'", TextView.class);
    target.mRlOrderId = Utils.findRequiredViewAsType(source, R.id.rl_order_id, "field 'mRlOrderId'", RelativeLayout.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'mTvCopy' and method 'onViewClicked'");
    target.mTvCopy = Utils.castView(view, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvOrderReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_order_receive_time, "field 'mTvOrderReceiveTime'", TextView.class);
    target.mLlOrderDetailHead = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_head, "field 'mLlOrderDetailHead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_return, "field 'mRlReturn' and method 'onViewClicked'");
    target.mRlReturn = Utils.castView(view, R.id.rl_return, "field 'mRlReturn'", RelativeLayout.class);
    rlReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvReturnDetail = Utils.findRequiredViewAsType(source, R.id.tv_return_detail, "field 'mTvReturnDetail'", TextView.class);
    // `StepsViewIndicator` is a custom view class. The id `order_detail_step_indicator` must
    // resolve to that class, or the cast fails and the constructor throws.
    target.mStepIndicator = Utils.findRequiredViewAsType(source, R.id.order_detail_step_indicator, "field 'mStepIndicator'", StepsViewIndicator.class);
    target.mTvStepOne = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_step_one, "field 'mTvStepOne'", TextView.class);
    target.mTvStepTwo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_step_two, "field 'mTvStepTwo'", TextView.class);
    target.mTvStepThree = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_step_three, "field 'mTvStepThree'", TextView.class);
    target.mLlStepContain = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_step_contain, "field 'mLlStepContain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_open_jsf, "field 'ivOpenJsfButton' and method 'onViewClicked'");
    target.ivOpenJsfButton = Utils.castView(view, R.id.iv_open_jsf, "field 'ivOpenJsfButton'", ImageView.class);
    ivOpenJsfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_check_button, "field 'tvGotoCheckButton' and method 'onViewClicked'");
    target.tvGotoCheckButton = Utils.castView(view, R.id.tv_goto_check_button, "field 'tvGotoCheckButton'", TextView.class);
    tvGotoCheckButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only for its click handler. The description mentions just the method because the
    // fragment has no field for this view; only `ivBackTopView` holds it.
    view = Utils.findRequiredView(source, R.id.iv_back_top, "method 'onViewClicked'");
    ivBackTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same as above: the only reference to this view is `rlOrderDetailContactServiceView`, kept
    // for `unbind`.
    view = Utils.findRequiredView(source, R.id.rl_order_detail_contact_service, "method 'onViewClicked'");
    rlOrderDetailContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before being cleared, so the rest of the method can still
    // reach the fragment after `this.target` becomes null.
    NativeOrderDetailFragment target = this.target;
    // A second call finds `target` already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after the layout is no longer
    // used. The fields `mStatusBarFix` and the others are left null, so code reading them after
    // `unbind` sees null.
    target.mStatusBarFix = null;
    target.mIvBack = null;
    target.mTvReturn = null;
    target.mTvTip = null;
    target.mIvPic = null;
    target.mXRefreshView = null;
    target.mLlLoadingViewContainer = null;
    target.mLoadingView = null;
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
    target.mLlOrderDetailHead = null;
    target.mRlReturn = null;
    target.mTvReturnDetail = null;
    target.mStepIndicator = null;
    target.mTvStepOne = null;
    target.mTvStepTwo = null;
    target.mTvStepThree = null;
    target.mLlStepContain = null;
    target.ivOpenJsfButton = null;
    target.tvGotoCheckButton = null;

    // Each anonymous listener captures `target`, so removing it from its view drops that view's
    // path back to the fragment. The view references are then nulled so this binder holds no views
    // either.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDeleteOrderView.setOnClickListener(null);
    tvDeleteOrderView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    rlReturnView.setOnClickListener(null);
    rlReturnView = null;
    ivOpenJsfView.setOnClickListener(null);
    ivOpenJsfView = null;
    tvGotoCheckButtonView.setOnClickListener(null);
    tvGotoCheckButtonView = null;
    ivBackTopView.setOnClickListener(null);
    ivBackTopView = null;
    rlOrderDetailContactServiceView.setOnClickListener(null);
    rlOrderDetailContactServiceView = null;
  }
}
