/*
 * Binds the withdrawal fragment's views by ID into its fields and wires two clickable views to the
 * fragment's onClickView, then undoes all of it in unbind. The constructor runs on the UI thread
 * with the inflated root as source, and every lookup is a required one, so a missing ID throws at
 * bind time. The binder keeps the target and the two click views so unbind can null the fields and
 * detach both listeners; a second unbind throws.
 */
package com.quasalia.ui.withdrawal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.view.RollTextView;
import com.talvotix.view.LoadingView;

public class AccWithdrawalFragment_ViewBinding implements Unbinder {
  private AccWithdrawalFragment target;

  /**
   * Kept only so unbind can remove the click listener attached to this view in the constructor.
   */
  private View viewIncomeDetail;

  private View viewTopBarBack;

  @UiThread
  public AccWithdrawalFragment_ViewBinding(final AccWithdrawalFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the error message thrown when the ID is not found under
    // source.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.rtvWithdrawalMoney = Utils.findRequiredViewAsType(source, R.id.rtv_withdrawal_money, "field 'rtvWithdrawalMoney'", RollTextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rlTopBar, "field 'rlTopBar'", RelativeLayout.class);
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.mTopBarRightFL = Utils.findRequiredViewAsType(source, R.id.mTopBarRightFL, "field 'mTopBarRightFL'", LinearLayout.class);
    target.mTopBarText = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'mTopBarText'", TextView.class);
    // This view is both a field and a click target, so it is found once, then cast separately for
    // the field while the raw view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_income_detail, "field 'tvIncomeDetail' and method 'onClickView'");
    target.tvIncomeDetail = Utils.castView(view, R.id.tv_income_detail, "field 'tvIncomeDetail'", TextView.class);
    viewIncomeDetail = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onClickView
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.fawTvZmjsf = Utils.findRequiredViewAsType(source, R.id.faw_tv_zmjsf, "field 'fawTvZmjsf'", TextView.class);
    // The back button is bound for its click only; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.mTopBarBack, "method 'onClickView'");
    viewTopBarBack = view;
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
    AccWithdrawalFragment target = this.target;
    // Nulling target before clearing makes a second unbind fail here instead of writing to a
    // fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarFix = null;
    target.rtvWithdrawalMoney = null;
    target.tvTotalMoney = null;
    target.rlTopBar = null;
    target.viewDivide = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.mTopBarRightFL = null;
    target.mTopBarText = null;
    target.tvIncomeDetail = null;
    target.xRefreshView = null;
    target.fawTvZmjsf = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    viewIncomeDetail.setOnClickListener(null);
    viewIncomeDetail = null;
    viewTopBarBack.setOnClickListener(null);
    viewTopBarBack = null;
  }
}
