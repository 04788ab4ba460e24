/*
 * ButterKnife binding for PrivacySettingActivity: the constructor finds the title text and list
 * views and attaches a debouncing click listener to the back button that calls onViewClick, and
 * unbind clears all of it. Each bind pairs with one unbind; a second unbind throws.
 */
package com.quasalia.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  private PrivacySettingActivity target;

  private View backView;

  @UiThread
  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacySettingActivity_ViewBinding(final PrivacySettingActivity target, View source) {
    this.target = target;

    View view;
    target.topBarText = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'topBarText'", TextView.class);
    target.rvPrivacySeting = Utils.findRequiredViewAsType(source, R.id.rvPrivacySetingList, "field 'rvPrivacySeting'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mTopBarBack, "method 'onViewClick'");
    backView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.topBarText = null;
    target.rvPrivacySeting = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
