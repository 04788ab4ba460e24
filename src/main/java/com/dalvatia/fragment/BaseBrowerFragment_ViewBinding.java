/*
 * ButterKnife binding that fills the four view fields of BaseBrowerFragment from an inflated view
 * and clears them on unbind. The constructor looks up each id and throws if a view is missing or
 * has the wrong type. unbind works once, and a second call throws IllegalStateException.
 */
package com.dalvatia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.talvotix.view.LoadingView;
import com.calrovel.R;

public class BaseBrowerFragment_ViewBinding implements Unbinder {
  private BaseBrowerFragment target;

  @UiThread
  public BaseBrowerFragment_ViewBinding(BaseBrowerFragment target, View source) {
    this.target = target;

    // Three ids come from the imported R class and mFramWebview's from the other one, matching the
    // field annotations.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mLoadingView'", LoadingView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'xRefreshView'", XRefreshView.class);
    target.mFramWebview = Utils.findRequiredViewAsType(source, com.quasalia.R.id.mFramWebview, "field 'mFramWebview'", FrameLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseBrowerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the null check above.
    this.target = null;

    target.mLoadingView = null;
    target.xRefreshView = null;
    target.mFramWebview = null;
    target.mProgress = null;
  }
}
