/*
 * Fills HomeWebViewFragment's webView and loadingView fields from a root view by id;
 * ButterKnife.bind in initializeViews relies on this binding. unbind clears both fields and may be
 * called only once.
 */
package com.quasalia.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.ui.main.view.NestedScrollWebView;
import com.talvotix.view.LoadingView;

public class HomeWebViewFragment_ViewBinding implements Unbinder {
  private HomeWebViewFragment target;

  @UiThread
  public HomeWebViewFragment_ViewBinding(HomeWebViewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and names the
    // field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", NestedScrollWebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loadingView = null;
  }
}
