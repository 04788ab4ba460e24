/*
 * Binds the rootLayout field of a CommonSignInView by looking up R.id.rootLayout in a source view
 * and casting it to LinearLayout; unbind clears the field again. The one-argument constructor uses
 * the view itself as the source.
 */
package com.quasalia.task.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.task.R;

public class CommonSignInView_ViewBinding implements Unbinder {
  private CommonSignInView target;

  @UiThread
  public CommonSignInView_ViewBinding(CommonSignInView target) {
    this(target, target);
  }

  @UiThread
  public CommonSignInView_ViewBinding(CommonSignInView target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSignInView target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
  }
}
