/*
 * Connects OpenNotificationDialog's annotated view fields and its onViewClick method to views
 * found in the dialog's window, and unbind detaches them again. Both buttons share the one click
 * method, which tells them apart by view id.
 */
package com.quasalia.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

public class OpenNotificationDialog_ViewBinding implements Unbinder {
  private OpenNotificationDialog target;

  private View viewOpenSetting;

  private View viewClose;

  @UiThread
  public OpenNotificationDialog_ViewBinding(OpenNotificationDialog target) {
    // Searches the decor view, so the dialog must already have its content view set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenNotificationDialog_ViewBinding(final OpenNotificationDialog target, View source) {
    this.target = target;

    View view;
    target.ivRemindPop = Utils.findRequiredViewAsType(source, R.id.iv_remind_pop, "field 'ivRemindPop'", ImageView.class);
    // If the id is absent, the lookup fails at once and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.tv_open_notification_setting, "field 'tvOpen' and method 'onViewClick'");
    target.tvOpen = Utils.castView(view, R.id.tv_open_notification_setting, "field 'tvOpen'", TextView.class);
    // Kept so that unbind can remove the click listener from this view later.
    viewOpenSetting = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "field 'ivClose' and method 'onViewClick'");
    target.ivClose = Utils.castView(view, R.id.iv_dialog_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenNotificationDialog target = this.target;
    // unbind may run only once, because the first call clears target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRemindPop = null;
    target.tvOpen = null;
    target.ivClose = null;

    // Removing the listeners stops them from holding on to the dialog after it is unbound.
    viewOpenSetting.setOnClickListener(null);
    viewOpenSetting = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
