/*
 * Fills TaskDialogNew's four view fields by id and clears them again on unbind. The one-argument
 * constructor searches the dialog window's decor view; the two-argument one searches any root it
 * is given. findRequiredViewAsType throws if an id is missing or the view has the wrong type.
 */
package com.quasalia.ui.task.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class TaskDialogNew_ViewBinding implements Unbinder {
  private TaskDialogNew target;

  @UiThread
  public TaskDialogNew_ViewBinding(TaskDialogNew target) {
    // The decor view holds the content set by setContentView, so this constructor must run after
    // that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDialogNew_ViewBinding(TaskDialogNew target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llTagLayout = Utils.findRequiredViewAsType(source, R.id.llTagLayout, "field 'llTagLayout'", LinearLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDialogNew target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call is caught by the check above.
    this.target = null;

    target.tvTitle = null;
    target.llTagLayout = null;
    target.tvSure = null;
    target.tvDesc = null;
  }
}
