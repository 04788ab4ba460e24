/*
 * Assigns the dialog's three view fields from views found by id in a source view, and sets them
 * back to null on unbind.
 */
package com.syrora.ui.newuserwelfare.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class NewUserWelfareBuyActionDialog_ViewBinding implements Unbinder {
  private NewUserWelfareBuyActionDialog target;

  @UiThread
  public NewUserWelfareBuyActionDialog_ViewBinding(NewUserWelfareBuyActionDialog target) {
    // With no source view given, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserWelfareBuyActionDialog_ViewBinding(NewUserWelfareBuyActionDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the source or the view there has a
    // different type.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.llButtonLayout = Utils.findRequiredViewAsType(source, R.id.llButtonLayout, "field 'llButtonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserWelfareBuyActionDialog target = this.target;
    // Because target is set to null at the next step, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.tvMessage = null;
    target.llButtonLayout = null;
  }
}
