/*
 * Wires the left and right text views of BindPhoneNumBackDialog to its onClickView through
 * debounced click listeners. It keeps both views so unbind can detach them, and it assigns no view
 * field of the dialog.
 */
package com.quasalia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

/**
 * Provides unbinding capabilities for <code>view com.quasalia.view.BindPhoneNumBackDialog</code>.
 */
public class BindPhoneNumBackDialog_ViewBinding implements Unbinder {

  private BindPhoneNumBackDialog target;

  private View leftTextView;

  private View rightTextView;

  @UiThread
  public BindPhoneNumBackDialog_ViewBinding(BindPhoneNumBackDialog target) {
    // Views are looked up from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * @param target Target class for view binding.
   * @param source view that triggers  listener methods for the view
   */
  @UiThread
  public BindPhoneNumBackDialog_ViewBinding(final BindPhoneNumBackDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent, so a layout missing either button fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.dialog_left_text, "method 'onClickView'");
    leftTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_right_text, "method 'onClickView'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNumBackDialog target = this.target;
    // Unbinding twice throws; the first call drops the target and removes both click listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    leftTextView.setOnClickListener(null);
    leftTextView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
