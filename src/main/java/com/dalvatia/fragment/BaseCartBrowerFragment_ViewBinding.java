/*
 * Binding helper for BaseCartBrowerFragment: the constructor looks up the loading view, refresh
 * view and progress bar by id in the source view and stores them in the fragment's package-private
 * fields, failing if any is missing. unbind clears those fields and may run only once.
 */
package com.dalvatia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.talvotix.view.LoadingView;
import com.calrovel.R;

public class BaseCartBrowerFragment_ViewBinding implements Unbinder {
  private BaseCartBrowerFragment target;

  @UiThread
  public BaseCartBrowerFragment_ViewBinding(BaseCartBrowerFragment target, View source) {
    this.target = target;

    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mLoadingView'", LoadingView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'xRefreshView'", XRefreshView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCartBrowerFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.xRefreshView = null;
    target.mProgress = null;
  }
}
