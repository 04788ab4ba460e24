/*
 * Connects a fragment's list view and loading view to its inflated layout and releases them later.
 * The constructor looks up both views in the given source view, and unbind must then run exactly
 * once.
 */
package com.quasalia.ui.jd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.talvotix.view.LoadingView;

public class NativeJingDongFHFragment_ViewBinding implements Unbinder {
  private NativeJingDongFHFragment target;

  @UiThread
  public NativeJingDongFHFragment_ViewBinding(NativeJingDongFHFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.listLoadingView, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeJingDongFHFragment target = this.target;
    // A second unbind call fails here, because the first call already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mLoadingView = null;
  }
}
