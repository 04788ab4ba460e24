/*
 * Finds the six views that MainMessageFragment declares with @BindView in the inflated source view
 * by id and assigns them to its fields. unbind clears the stored target and nulls each field, so a
 * second unbind throws.
 */
package com.velromex.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.view.LoadingView;
import com.velromex.R;
import com.velromex.ui.view.MessageOpenNotifyView;
import com.velromex.ui.view.MessageToolBarView;

public class MainMessageFragment_ViewBinding implements Unbinder {
  private MainMessageFragment target;

  @UiThread
  public MainMessageFragment_ViewBinding(MainMessageFragment target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is absent or has the wrong
    // type, and the quoted field name is used in that error.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
    target.messageToolBarView = Utils.findRequiredViewAsType(source, R.id.messageToolBarView, "field 'messageToolBarView'", MessageToolBarView.class);
    target.messageOpenNotifyView = Utils.findRequiredViewAsType(source, R.id.messageOpenNotifyView, "field 'messageOpenNotifyView'", MessageOpenNotifyView.class);
    target.rvMainMessage = Utils.findRequiredViewAsType(source, R.id.rvMainMessage, "field 'rvMainMessage'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMessageFragment target = this.target;
    // The target reference doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.status_bar_fix = null;
    target.messageToolBarView = null;
    target.messageOpenNotifyView = null;
    target.rvMainMessage = null;
    target.loadingView = null;
  }
}
