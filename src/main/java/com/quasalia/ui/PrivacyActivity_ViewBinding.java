/*
 * Binds PrivacyActivity's title view and attaches click listeners to its four clickable rows, each
 * forwarding to onViewClick. The clickable views are kept in fields so unbind can remove their
 * listeners, after which the binding cannot be reused.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View topBarBackView;

  private View userProtocolView;

  private View privacyPolicyView;

  private View privacySettingView;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw an IllegalStateException naming the field or method when an
    // id is absent, so a mismatched layout fails at bind time rather than on a click.
    target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'mTopTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_protocol, "method 'onViewClick'");
    userProtocolView = view;
    // Debouncing ignores a click that arrives before the main looper has handled the previous one,
    // so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "method 'onViewClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_setting, "method 'onViewClick'");
    privacySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTopBarBack, "method 'onViewClick'");
    topBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitleTv = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views from
    // keeping it reachable.
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    privacySettingView.setOnClickListener(null);
    privacySettingView = null;
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
  }
}
