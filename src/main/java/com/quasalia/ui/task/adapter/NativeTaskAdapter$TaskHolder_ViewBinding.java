/*
 * Binds the five views of a NativeTaskAdapter.TaskHolder row to its fields by id under source, and
 * throws an exception naming the field if any view is missing. unbind nulls those fields again and
 * may run only once; a second call throws because target is cleared first.
 */
package com.quasalia.ui.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class NativeTaskAdapter$TaskHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the holder is released by clearing this reference
   * before its fields.
   */
  private NativeTaskAdapter.TaskHolder target;

  @UiThread
  public NativeTaskAdapter$TaskHolder_ViewBinding(NativeTaskAdapter.TaskHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeTaskAdapter.TaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.llContainer = null;
    target.tvAction = null;
    target.viewLine = null;
  }
}
