/*
 * Butter Knife binding for NativeSearchResultFragment. The constructor looks up three views in
 * source by id and writes them into the fragment's fields, and unbind clears the same fields. One
 * binding serves one fragment: the first unbind nulls target, so a second unbind throws.
 */
package com.quasalia.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.view.NativeSearchResultRecyclerView;
import com.talvotix.view.LoadingView;

public class NativeSearchResultFragment_ViewBinding implements Unbinder {
  private NativeSearchResultFragment target;

  @UiThread
  public NativeSearchResultFragment_ViewBinding(NativeSearchResultFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class, and names the field in its message.
    target.navLoadingView = Utils.findRequiredViewAsType(source, R.id.navLoadingView, "field 'navLoadingView'", LoadingView.class);
    target.mps = Utils.findRequiredViewAsType(source, R.id.mps, "field 'mps'", NativeSearchResultRecyclerView.class);
    target.mJdOauthView = Utils.findRequiredView(source, R.id.fjosr_cl_root, "field 'mJdOauthView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeSearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navLoadingView = null;
    target.mps = null;
    target.mJdOauthView = null;
  }
}
