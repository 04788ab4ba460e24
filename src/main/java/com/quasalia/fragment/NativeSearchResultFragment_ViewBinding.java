/*
 * Attaches the fragment's two view fields to the views with those ids in the inflated layout, and
 * clears them on unbind. The required-view lookup fails if either view is missing or of the wrong
 * type. unbind works once; a second call throws because target is already cleared.
 */
package com.quasalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.view.LoadingView;

public class NativeSearchResultFragment_ViewBinding implements Unbinder {
  private NativeSearchResultFragment target;

  @UiThread
  public NativeSearchResultFragment_ViewBinding(NativeSearchResultFragment target, View source) {
    this.target = target;

    target.navLoadingView = Utils.findRequiredViewAsType(source, R.id.navLoadingView, "field 'navLoadingView'", LoadingView.class);
    target.mps = Utils.findRequiredViewAsType(source, R.id.mps, "field 'mps'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeSearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navLoadingView = null;
    target.mps = null;
  }
}
