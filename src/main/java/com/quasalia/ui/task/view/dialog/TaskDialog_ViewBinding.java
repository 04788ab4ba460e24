/*
 * Fills TaskDialog's four view fields by id and nulls them on unbind, so the dialog no longer
 * holds its views. The one-argument constructor searches the dialog window's decor view, and the
 * two-argument one searches a given root. A missing id or wrong view type makes
 * findRequiredViewAsType throw.
 */
package com.quasalia.ui.task.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class TaskDialog_ViewBinding implements Unbinder {
  private TaskDialog target;

  @UiThread
  public TaskDialog_ViewBinding(TaskDialog target) {
    // Depends on setContentView having already placed the layout under the decor view; otherwise
    // the lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDialog_ViewBinding(TaskDialog target, View source) {
    this.target = target;

    // The class argument checks the view's type, so a view with this id that is not an ImageView
    // fails here rather than at first use.
    target.ivTaskIcon = Utils.findRequiredViewAsType(source, R.id.ivTaskIcon, "field 'ivTaskIcon'", ImageView.class);
    target.tvTaskResult = Utils.findRequiredViewAsType(source, R.id.tvTaskResult, "field 'tvTaskResult'", TextView.class);
    target.tvTaskReward = Utils.findRequiredViewAsType(source, R.id.tvTaskReward, "field 'tvTaskReward'", TextView.class);
    target.tvTaskSure = Utils.findRequiredViewAsType(source, R.id.tvTaskSure, "field 'tvTaskSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDialog target = this.target;
    // A second unbind throws IllegalStateException because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTaskIcon = null;
    target.tvTaskResult = null;
    target.tvTaskReward = null;
    target.tvTaskSure = null;
  }
}
