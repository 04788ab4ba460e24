/*
 * Wires the toolbar's four child views into its fields by resource ID and releases them on unbind.
 * When no source is given, the toolbar itself is the search root, and a missing view or one of the
 * wrong type raises an exception. After unbind the fields are null, so initEnvironment must not be
 * called on the toolbar again.
 */
package com.velromex.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velromex.R;

public class MessageToolBarView_ViewBinding implements Unbinder {
  private MessageToolBarView target;

  @UiThread
  public MessageToolBarView_ViewBinding(MessageToolBarView target) {
    this(target, target);
  }

  @UiThread
  public MessageToolBarView_ViewBinding(MessageToolBarView target, View source) {
    this.target = target;

    target.fl_common_title_bar = Utils.findRequiredViewAsType(source, R.id.fl_common_title_bar, "field 'fl_common_title_bar'", FrameLayout.class);
    target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // tv_title must be a TextView in the layout, because initEnvironment sets its text, size,
    // colour and typeface.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageToolBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind throw instead of silently clearing the fields
    // a second time.
    this.target = null;

    target.fl_common_title_bar = null;
    target.fl_back = null;
    target.iv_back = null;
    target.tv_title = null;
  }
}
