/*
 * Assigns seventeen view fields of the fragment from views found by id in a given source view, and
 * sets each of those same fields back to null on unbind. Only this two-argument constructor
 * exists, so the caller has to supply the source view, such as the fragment's inflated root. Most
 * lookups also check the view's type, but statusBarFix, rlRightBtn and rlRightBlackBtn are found
 * without a type check. Several field names differ from their ids: statusBarFix uses
 * status_bar_fix, rlRightBtn uses header_white_right and rlRightBlackBtn uses header_black_right.
 * Any id missing from the source makes the constructor throw, so every one of these views must be
 * present in the layout.
 */
package com.syrora.ui.newuserwelfare.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.view.LoadingView;
import com.syrora.R;

public class NewUserWelfareFragment_ViewBinding implements Unbinder {
  private NewUserWelfareFragment target;

  @UiThread
  public NewUserWelfareFragment_ViewBinding(NewUserWelfareFragment target, View source) {
    this.target = target;

    // findRequiredView returns a plain View with no type check, so this field only needs to accept
    // a View.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.constraintLayoutHeaderLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayoutHeaderLayout, "field 'constraintLayoutHeaderLayout'", ConstraintLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.rlTopBarCircle = Utils.findRequiredViewAsType(source, R.id.rlTopBarCircle, "field 'rlTopBarCircle'", RelativeLayout.class);
    target.flBackCircle = Utils.findRequiredViewAsType(source, R.id.flBackCircle, "field 'flBackCircle'", FrameLayout.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tvRule, "field 'tvRule'", TextView.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rlTopBar, "field 'rlTopBar'", RelativeLayout.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.flBack, "field 'flBack'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.flContentLayout = Utils.findRequiredViewAsType(source, R.id.flContentLayout, "field 'flContentLayout'", FrameLayout.class);
    target.rvUserWelfare = Utils.findRequiredViewAsType(source, R.id.rvUserWelfare, "field 'rvUserWelfare'", RecyclerView.class);
    target.rvLoadingView = Utils.findRequiredViewAsType(source, R.id.rvLoadingView, "field 'rvLoadingView'", LoadingView.class);
    // The white and black right header buttons are both bound, so the layout must contain both
    // ids.
    target.rlRightBtn = Utils.findRequiredView(source, R.id.header_white_right, "field 'rlRightBtn'");
    target.rlRightBlackBtn = Utils.findRequiredView(source, R.id.header_black_right, "field 'rlRightBlackBtn'");
    target.clCountDownFloatBar = Utils.findRequiredViewAsType(source, R.id.clCountDownFloatBar, "field 'clCountDownFloatBar'", ConstraintLayout.class);
    target.clCountDownParent = Utils.findRequiredViewAsType(source, R.id.clCountDownParent, "field 'clCountDownParent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserWelfareFragment target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the fragment's views be released after unbind; the fields must not
    // be used again until they are rebound.
    target.statusBarFix = null;
    target.appBarLayout = null;
    target.constraintLayoutHeaderLayout = null;
    target.ivTitle = null;
    target.rlTopBarCircle = null;
    target.flBackCircle = null;
    target.tvRule = null;
    target.rlTopBar = null;
    target.flBack = null;
    target.tvTitle = null;
    target.flContentLayout = null;
    target.rvUserWelfare = null;
    target.rvLoadingView = null;
    target.rlRightBtn = null;
    target.rlRightBlackBtn = null;
    target.clCountDownFloatBar = null;
    target.clCountDownParent = null;
  }
}
