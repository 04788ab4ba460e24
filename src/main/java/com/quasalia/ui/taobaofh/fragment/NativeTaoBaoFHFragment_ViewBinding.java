/*
 * Binds the fragment's RecyclerView and LoadingView fields: the constructor finds each required
 * view by id in the given root and casts it. unbind clears both fields again, and a second call
 * throws.
 */
package com.quasalia.ui.taobaofh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.talvotix.view.LoadingView;

public class NativeTaoBaoFHFragment_ViewBinding implements Unbinder {
  private NativeTaoBaoFHFragment target;

  @UiThread
  public NativeTaoBaoFHFragment_ViewBinding(NativeTaoBaoFHFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.listLoadingView, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeTaoBaoFHFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mLoadingView = null;
  }
}
