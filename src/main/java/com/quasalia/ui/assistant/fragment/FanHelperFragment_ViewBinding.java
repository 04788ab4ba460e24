/*
 * Fills FanHelperFragment's four view fields from the inflated layout and sends clicks on the open
 * and back views to onViewClick through debounced listeners. The constructor is marked for the UI
 * thread. unbind clears the fields and listeners and may be called once; a second call throws
 * IllegalStateException.
 */
package com.quasalia.ui.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.view.video.FhVideoView;
import com.talvotix.view.LoadingView;

public class FanHelperFragment_ViewBinding implements Unbinder {
  private FanHelperFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View openTbView;

  private View backView;

  @UiThread
  public FanHelperFragment_ViewBinding(final FanHelperFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field or method if the id is
    // missing or the view has another type.
    target.mFhVideoView = Utils.findRequiredViewAsType(source, R.id.fhVideoView, "field 'mFhVideoView'", FhVideoView.class);
    view = Utils.findRequiredView(source, R.id.rl_fan_helper_open_tb, "field 'mRlOpenTb' and method 'onViewClick'");
    target.mRlOpenTb = Utils.castView(view, R.id.rl_fan_helper_open_tb, "field 'mRlOpenTb'", RelativeLayout.class);
    openTbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.iv_fan_help_back, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_fan_help_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FanHelperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target marks the binding as cleared, which is what makes a repeated unbind
    // throw.
    this.target = null;

    target.mFhVideoView = null;
    target.mRlOpenTb = null;
    target.mLoadingView = null;
    target.mIvBack = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // holding it after unbinding.
    openTbView.setOnClickListener(null);
    openTbView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
