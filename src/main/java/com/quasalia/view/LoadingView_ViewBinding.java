/*
 * Connects LoadingView's six annotated fields to views in a given layout and clears them again.
 * ButterKnife.bind(this, loadingView) in LoadingView uses the two-argument constructor, so lookups
 * run against the inflated child rather than the LoadingView itself.
 */
package com.quasalia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class LoadingView_ViewBinding implements Unbinder {
  private LoadingView target;

  @UiThread
  public LoadingView_ViewBinding(LoadingView target) {
    // The one-argument form searches the target view itself.
    this(target, target);
  }

  @UiThread
  public LoadingView_ViewBinding(LoadingView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted string
    // names the field in that error.
    target.rlSearchLoadingTip = Utils.findRequiredViewAsType(source, R.id.rlSearchLoadingTip, "field 'rlSearchLoadingTip'", RelativeLayout.class);
    target.tvSearchTextTip = Utils.findRequiredViewAsType(source, R.id.tvSearchTextTip, "field 'tvSearchTextTip'", TextView.class);
    target.btnReSearch = Utils.findRequiredViewAsType(source, R.id.btnReSearch, "field 'btnReSearch'", Button.class);
    target.linKeyWord = Utils.findRequiredViewAsType(source, R.id.linKeyWord, "field 'linKeyWord'", LinearLayout.class);
    target.tvSerachKeyword = Utils.findRequiredViewAsType(source, R.id.tvSerachKeyword, "field 'tvSerachKeyword'", TextView.class);
    target.loadingLayoutLL = Utils.findRequiredViewAsType(source, R.id.loadingLayoutLL, "field 'loadingLayoutLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingView target = this.target;
    // A second unbind fails with IllegalStateException, because the first call clears the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearchLoadingTip = null;
    target.tvSearchTextTip = null;
    target.btnReSearch = null;
    target.linKeyWord = null;
    target.tvSerachKeyword = null;
    target.loadingLayoutLL = null;
  }
}
