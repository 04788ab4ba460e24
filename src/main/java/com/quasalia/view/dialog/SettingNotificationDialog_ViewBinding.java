/*
 * Looks up the two buttons in the dialog's view and assigns them to its fields, and unbind clears
 * them; it may be called only once. No click listeners are set here, since the dialog handles its
 * own clicks through RxView.
 */
package com.quasalia.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class SettingNotificationDialog_ViewBinding implements Unbinder {
  private SettingNotificationDialog target;

  @UiThread
  public SettingNotificationDialog_ViewBinding(SettingNotificationDialog target) {
    // Searches the window's decor view, so this constructor needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNotificationDialog_ViewBinding(SettingNotificationDialog target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNotificationDialog target = this.target;
    // Throws on a second unbind because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvSure = null;
  }
}
