/*
 * Binds MyFragment's views from an inflated layout with ButterKnife and later releases them. The
 * constructor looks up each id in source and stores the view in a fragment field. For clickable
 * ids it also attaches a debouncing listener that forwards the clicked view to target.onClickView.
 * Every clickable view is also kept in a private field here, because unbind needs it to remove the
 * listener. unbind clears the fragment fields first, then those listeners, and may run only once
 * per binding.
 */
package com.quasalia.ui.my.fragment;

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

import com.quasalia.R;
import com.quasalia.view.ObservableScrollView;
import com.quasalia.view.RollTextView;
import com.braribex.view.scrollview.CoolViewPager;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the binding as already released.
   */
  private MyFragment fragment;

  /**
   * Each private View field below holds a view that received a click listener, kept only so unbind
   * can detach it.
   */
  private View myOrderView;

  private View messageView;

  private View myRedPacketView;

  private View contactServiceView;

  private View settingView;

  private View ivHeadView;

  private View ivSuperView;

  private View ivJsfView;

  private View standbyOneView;

  private View standbyTwoView;

  private View standbyFourView;

  private View standbyFiveView;

  /**
   * This and the next four fields hold views that have a listener but no matching fragment field,
   * so these references are the only handle for removing their listeners.
   */
  private View closeNotiTipView;

  private View openTipView;

  private View userInfoView;

  private View awaitReturnMoneyView;

  private View returnMoneyView;

  /**
   * Must run on the main thread, since it reads the view tree and sets listeners; source is the
   * root that all ids are searched under.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.fragment = target;

    // Scratch variable reused for each clickable view, so the lookup, field assignment and
    // listener setup share one reference.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the field in that error. A layout missing any of these ids therefore fails here rather than
    // later with a null field.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    // The AsType lookups also check the view's class and fail if it does not match, for example if
    // this view is not a CoolViewPager.
    target.mVpOrderDetail = Utils.findRequiredViewAsType(source, R.id.vpOrderDetail, "field 'mVpOrderDetail'", CoolViewPager.class);
    target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.llOrderDetail, "field 'llOrderDetail'", LinearLayout.class);
    target.linNotiTip = Utils.findRequiredViewAsType(source, R.id.my_noti_tip, "field 'linNotiTip'", LinearLayout.class);
    target.mAwaitReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_await_return_money, "field 'mAwaitReturnMoney'", RollTextView.class);
    target.mReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'mReturnMoney'", RollTextView.class);
    // The description names both the field and onClickView, since a missing view would break both
    // bindings.
    view = Utils.findRequiredView(source, R.id.myOrder, "field 'vMyOrder' and method 'onClickView'");
    target.vMyOrder = view;
    myOrderView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before its re-enable is posted,
    // so a quick double tap reaches onClickView once. Every listener in this constructor delegates
    // to the same onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through; this is the only information onClickView receives about
        // which id was tapped.
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "field 'vMessage' and method 'onClickView'");
    target.vMessage = view;
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myRedPacket, "field 'vMyRedPacket' and method 'onClickView'");
    target.vMyRedPacket = view;
    myRedPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactService, "field 'vContactService' and method 'onClickView'");
    target.vContactService = view;
    contactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "field 'vSetting' and method 'onClickView'");
    target.vSetting = view;
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The View is kept as-is for the listener, while castView checks that it is an ImageView
    // before storing it in mIvHead. A wrong type throws with the given description.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onClickView'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Display-only views: these get fields but no listener, so unbind only nulls them.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSavedMountCount = Utils.findRequiredViewAsType(source, R.id.tvSavedMountCount, "field 'tvSavedMountCount'", TextView.class);
    target.mRlMyHeadOrderTopPart = Utils.findRequiredViewAsType(source, R.id.rlMyHeadOrderTopPart, "field 'mRlMyHeadOrderTopPart'", RelativeLayout.class);
    // Same pattern as iv_head: one ImageView field and one listener on the same view.
    view = Utils.findRequiredView(source, R.id.iv_super, "field 'mIvSuper' and method 'onClickView'");
    target.mIvSuper = Utils.castView(view, R.id.iv_super, "field 'mIvSuper'", ImageView.class);
    ivSuperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jsf, "field 'ivJsf' and method 'onClickView'");
    target.ivJsf = Utils.castView(view, R.id.iv_jsf, "field 'ivJsf'", ImageView.class);
    ivJsfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The linStandby containers and the standby clickable views use separate ids, so each pair is
    // two different views.
    target.mTvFanAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_fan_total_money, "field 'mTvFanAllMoney'", TextView.class);
    target.linStandbyOne = Utils.findRequiredViewAsType(source, R.id.linStandbyOne, "field 'linStandbyOne'", LinearLayout.class);
    target.linStandbyTwo = Utils.findRequiredViewAsType(source, R.id.linStandbyTwo, "field 'linStandbyTwo'", LinearLayout.class);
    target.linStandbyFour = Utils.findRequiredViewAsType(source, R.id.linStandbyFour, "field 'linStandbyFour'", LinearLayout.class);
    target.linStandbyFive = Utils.findRequiredViewAsType(source, R.id.linStandbyFive, "field 'linStandbyFive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.standbyOne, "field 'vStandbyOne' and method 'onClickView'");
    target.vStandbyOne = view;
    standbyOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.standbyTwo, "field 'vStandbyTwo' and method 'onClickView'");
    target.vStandbyTwo = view;
    standbyTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.standbyFour, "field 'vStandbyFour' and method 'onClickView'");
    target.vStandbyFour = view;
    standbyFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.standbyFive, "field 'vStandbyFive' and method 'onClickView'");
    target.vStandbyFive = view;
    standbyFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // These four views are looked up only for fields; none of them gets a click listener.
    target.llGotoSettingNotiTip = Utils.findRequiredViewAsType(source, R.id.include_goto_setting_notifty_tip, "field 'llGotoSettingNotiTip'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_my_info, "field 'mScrollView'", ObservableScrollView.class);
    target.mOrderBannerContainer = Utils.findRequiredViewAsType(source, R.id.line_my_order_banner, "field 'mOrderBannerContainer'", LinearLayout.class);
    target.mSettingBannerContainer = Utils.findRequiredViewAsType(source, R.id.line_my_setting_banner, "field 'mSettingBannerContainer'", LinearLayout.class);
    // Listener-only binding: no fragment field receives this view, so only closeNotiTipView
    // remembers it.
    view = Utils.findRequiredView(source, R.id.iv_close_noti_tip, "method 'onClickView'");
    closeNotiTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_tip, "method 'onClickView'");
    openTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // ll_user_info gets its own listener, distinct from the iv_head one above; both route to
    // onClickView.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'onClickView'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The clickable containers here use line_* ids. These differ from the tv_* ids of the
    // RollTextView fields bound earlier, which get no listener.
    view = Utils.findRequiredView(source, R.id.line_await_return_money, "method 'onClickView'");
    awaitReturnMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_return_money, "method 'onClickView'");
    returnMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.fragment;
    // Guards the listener removals below, which would throw NullPointerException on a second call
    // because those fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the state check above still holds even if a later line
    // fails.
    this.fragment = null;

    // After this, no fragment field refers to a view from source, so any use of them after unbind
    // meets null.
    target.statusBarFix = null;
    target.mVpOrderDetail = null;
    target.llOrderDetail = null;
    target.linNotiTip = null;
    target.mAwaitReturnMoney = null;
    target.mReturnMoney = null;
    target.vMyOrder = null;
    target.vMessage = null;
    target.vMyRedPacket = null;
    target.vContactService = null;
    target.vSetting = null;
    target.mIvHead = null;
    target.tvUserName = null;
    target.tvSavedMountCount = null;
    target.mRlMyHeadOrderTopPart = null;
    target.mIvSuper = null;
    target.ivJsf = null;
    target.mTvFanAllMoney = null;
    target.linStandbyOne = null;
    target.linStandbyTwo = null;
    target.linStandbyFour = null;
    target.linStandbyFive = null;
    target.vStandbyOne = null;
    target.vStandbyTwo = null;
    target.vStandbyFour = null;
    target.vStandbyFive = null;
    target.llGotoSettingNotiTip = null;
    target.mScrollView = null;
    target.mOrderBannerContainer = null;
    target.mSettingBannerContainer = null;

    // Detaching each listener removes the anonymous class that captures target, so the views no
    // longer refer to the fragment; each field is then nulled.
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    myRedPacketView.setOnClickListener(null);
    myRedPacketView = null;
    contactServiceView.setOnClickListener(null);
    contactServiceView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivSuperView.setOnClickListener(null);
    ivSuperView = null;
    ivJsfView.setOnClickListener(null);
    ivJsfView = null;
    standbyOneView.setOnClickListener(null);
    standbyOneView = null;
    standbyTwoView.setOnClickListener(null);
    standbyTwoView = null;
    standbyFourView.setOnClickListener(null);
    standbyFourView = null;
    standbyFiveView.setOnClickListener(null);
    standbyFiveView = null;
    closeNotiTipView.setOnClickListener(null);
    closeNotiTipView = null;
    openTipView.setOnClickListener(null);
    openTipView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    awaitReturnMoneyView.setOnClickListener(null);
    awaitReturnMoneyView = null;
    returnMoneyView.setOnClickListener(null);
    returnMoneyView = null;
  }
}
