/*
 * Connects GeneralDialog's view fields and its click handler to the inflated layout. The
 * constructor finds each required view by id under a root view, casts it, and assigns it to the
 * dialog's field. The left, right and center buttons also get a debouncing click listener that
 * forwards to onClickView. unbind clears those fields and listeners, and may be called only once.
 */
package com.talvotix.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotix.R;

public class GeneralDialog_ViewBinding implements Unbinder {
  private GeneralDialog target;

  private View leftBtnView;
  private View rightBtnView;
  private View centerBtnView;

  @UiThread
  public GeneralDialog_ViewBinding(GeneralDialog target) {
    // Uses the window's decor view as the root, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralDialog_ViewBinding(final GeneralDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under the source view or the view is not of the requested type,
    // so the layout must contain every bound id.
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    target.tvDialogSubContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_sub_content, "field 'tvDialogSubContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'leftBtn' and method 'onClickView'");
    target.leftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'leftBtn'", TextView.class);
    // The view is also kept here so unbind can remove its listener after the dialog's fields are
    // nulled.
    leftBtnView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap calls onClickView
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'rightBtn' and method 'onClickView'");
    target.rightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.rlTwoBtnContainer = Utils.findRequiredViewAsType(source, R.id.rl_two_btn_container, "field 'rlTwoBtnContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_center_btn, "field 'tvCenterBtn' and method 'onClickView'");
    target.tvCenterBtn = Utils.castView(view, R.id.tv_center_btn, "field 'tvCenterBtn'", TextView.class);
    centerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.llDivider = Utils.findRequiredViewAsType(source, R.id.ll_divider, "field 'llDivider'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralDialog target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogContent = null;
    target.tvDialogSubContent = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.rlTwoBtnContainer = null;
    target.tvCenterBtn = null;
    target.llDivider = null;
    target.llContainer = null;

    // The saved views are used here because the target's button fields were already nulled above.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    centerBtnView.setOnClickListener(null);
    centerBtnView = null;
  }
}
