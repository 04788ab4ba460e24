/*
 * Connects PrivilegeDetailFragment's @BindView fields to the views of its inflated layout and
 * routes clicks on the back and go-to-buy views to onClickView. Each lookup is a required one, so
 * a view missing from the layout fails binding with a message naming the field. unbind undoes all
 * of this and may run only once per binding.
 */
package com.syrora.ui.privilege.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotix.view.CircleImageView;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.view.flowlayout.TagFlowLayout;

public class PrivilegeDetailFragment_ViewBinding implements Unbinder {
  private PrivilegeDetailFragment target;

  /**
   * The clickable views are kept here as well, so unbind can remove their listeners after the
   * fragment's own fields are cleared.
   */
  private View viewFlBack;

  private View viewLlGotoBuy;

  @UiThread
  public PrivilegeDetailFragment_ViewBinding(final PrivilegeDetailFragment target, View source) {
    this.target = target;

    View view;
    target.rlPrivilegeDetailRootLayout = Utils.findRequiredView(source, R.id.rlPrivilegeDetailRootLayout, "field 'rlPrivilegeDetailRootLayout'");
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.privilegeDetailStatusBarFix, "field 'mStatusBarFix'");
    target.privilegeDetailTitleBar = Utils.findRequiredViewAsType(source, R.id.privilegeDetailTitleBar, "field 'privilegeDetailTitleBar'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.privilegeDetailLoadingView, "field 'loadingView'", LoadingView.class);
    // One lookup serves both the field and the click listener, so the failure message names both.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClickView'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    viewFlBack = view;
    // Butterknife's DebouncingOnClickListener drops rapid repeat clicks before passing the view to
    // onClickView, which then tells back from go-to-buy by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.civMallIcon = Utils.findRequiredViewAsType(source, R.id.civMallIcon, "field 'civMallIcon'", CircleImageView.class);
    target.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tvTitleDesc, "field 'tvTitleDesc'", TextView.class);
    target.tagFlow = Utils.findRequiredViewAsType(source, R.id.tagFlow, "field 'tagFlow'", TagFlowLayout.class);
    // The go-to-buy view is bound the same way as the back view, sharing onClickView.
    view = Utils.findRequiredView(source, R.id.llGotoBuy, "field 'llGotoBuy' and method 'onClickView'");
    target.llGotoBuy = Utils.castView(view, R.id.llGotoBuy, "field 'llGotoBuy'", LinearLayout.class);
    viewLlGotoBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvGotoBuyText = Utils.findRequiredViewAsType(source, R.id.tvGotoBuyText, "field 'tvGotoBuyText'", TextView.class);
    target.tvReturnRate = Utils.findRequiredViewAsType(source, R.id.tvReturnRate, "field 'tvReturnRate'", TextView.class);
    target.vTopDivideLine = Utils.findRequiredView(source, R.id.vTopDivideLine, "field 'vTopDivideLine'");
    target.rvMallDetail = Utils.findRequiredViewAsType(source, R.id.rvMallDetail, "field 'rvMallDetail'", RecyclerView.class);
    target.fmpdmiLlVipshopTips = Utils.findRequiredView(source, R.id.fmpdmi_ll_vipshop_tips, "field 'fmpdmiLlVipshopTips'");
  }

  /**
   * target is cleared first, so a second unbind finds null and throws. The fragment's view fields
   * are then nulled, and the listeners on both clickable views are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    PrivilegeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPrivilegeDetailRootLayout = null;
    target.mStatusBarFix = null;
    target.privilegeDetailTitleBar = null;
    target.loadingView = null;
    target.flBack = null;
    target.civMallIcon = null;
    target.tvTitleDesc = null;
    target.tagFlow = null;
    target.llGotoBuy = null;
    target.tvGotoBuyText = null;
    target.tvReturnRate = null;
    target.vTopDivideLine = null;
    target.rvMallDetail = null;
    target.fmpdmiLlVipshopTips = null;

    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewLlGotoBuy.setOnClickListener(null);
    viewLlGotoBuy = null;
  }
}
