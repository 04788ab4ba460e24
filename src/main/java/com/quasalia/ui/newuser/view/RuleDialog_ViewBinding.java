/*
 * Connects RuleDialog to its layout. The one-argument constructor searches the dialog window's
 * decor view, fills tvRuleContent and routes close-button clicks to onClickView, with rapid
 * repeated clicks filtered out. unbind reverses this and may run only once.
 */
package com.quasalia.ui.newuser.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

public class RuleDialog_ViewBinding implements Unbinder {
  private RuleDialog target;

  /**
   * Kept so that unbind can detach the click listener after the field is released.
   */
  private View closeBtnView;

  @UiThread
  public RuleDialog_ViewBinding(RuleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleDialog_ViewBinding(final RuleDialog target, View source) {
    this.target = target;

    View view;
    target.tvRuleContent = Utils.findRequiredViewAsType(source, R.id.tv_rule_content, "field 'tvRuleContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_btn, "method 'onClickView'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleDialog target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRuleContent = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
