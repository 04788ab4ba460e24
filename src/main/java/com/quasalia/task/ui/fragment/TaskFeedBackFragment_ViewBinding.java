/*
 * Fills TaskFeedBackFragment's four view fields from the layout by id and clears them again in
 * unbind.
 */
package com.quasalia.task.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.task.R;

public class TaskFeedBackFragment_ViewBinding implements Unbinder {
  private TaskFeedBackFragment target;

  @UiThread
  public TaskFeedBackFragment_ViewBinding(TaskFeedBackFragment target, View source) {
    this.target = target;

    target.ivFeedBack = Utils.findRequiredViewAsType(source, R.id.ivFeedBack, "field 'ivFeedBack'", ImageView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.tvTextNumChange = Utils.findRequiredViewAsType(source, R.id.tvTextNumChange, "field 'tvTextNumChange'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFeedBackFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFeedBack = null;
    target.etInput = null;
    target.tvTextNumChange = null;
    target.tvCommit = null;
  }
}
