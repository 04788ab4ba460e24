/*
 * Connects the fragment's annotated fields to views from its inflated layout and wires the back
 * button. The constructor looks up each required view by id, stores it in the fragment, and routes
 * taps on fl_back to onClickView through a debouncing listener. unbind clears those fields and the
 * listener, and it can be called only once.
 */
package com.syrora.ui.privilege.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.view.LetterIndexSlideBar;

public class PrivilegeMallSortFragment_ViewBinding implements Unbinder {
  private PrivilegeMallSortFragment fragment;

  private View flBackView;

  @UiThread
  public PrivilegeMallSortFragment_ViewBinding(final PrivilegeMallSortFragment fragment,
      View source) {
    this.fragment = fragment;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type; the quoted text names the field in that error.
    fragment.rlPrivilegeMallSortRoot = Utils.findRequiredViewAsType(source, R.id.rlPrivilegeMallSortRoot, "field 'rlPrivilegeMallSortRoot'", RelativeLayout.class);
    fragment.privilegeSortTitleBar = Utils.findRequiredViewAsType(source, R.id.privilegeSortTitleBar, "field 'privilegeSortTitleBar'", FrameLayout.class);
    fragment.statusBarFix = Utils.findRequiredView(source, R.id.privilegeSortStatusBarFix, "field 'statusBarFix'");
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    fragment.loadingView = Utils.findRequiredViewAsType(source, R.id.privilegeSortLoadingView, "field 'loadingView'", LoadingView.class);
    fragment.rvPrivilegeSort = Utils.findRequiredViewAsType(source, R.id.rvPrivilegeSort, "field 'rvPrivilegeSort'", RecyclerView.class);
    fragment.letterBar = Utils.findRequiredViewAsType(source, R.id.privilegeSortLetterBar, "field 'letterBar'", LetterIndexSlideBar.class);
    fragment.flBack = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClickView'");
    // The back view is also kept here because unbind nulls the fragment's field but still needs
    // the view to remove the listener.
    flBackView = fragment.flBack;
    flBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivilegeMallSortFragment fragment = this.fragment;
    // A second unbind throws, since the first call clears the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.rlPrivilegeMallSortRoot = null;
    fragment.privilegeSortTitleBar = null;
    fragment.statusBarFix = null;
    fragment.tvTitle = null;
    fragment.loadingView = null;
    fragment.rvPrivilegeSort = null;
    fragment.letterBar = null;
    fragment.flBack = null;

    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
