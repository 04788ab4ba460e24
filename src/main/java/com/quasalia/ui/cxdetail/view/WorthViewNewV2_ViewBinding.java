/*
 * Connects a WorthViewNewV2 to the views in its inflated layout and later disconnects them. The
 * constructor finds each required view by id inside the source view, checks its type where one is
 * given, and stores it in the matching package-visible field. unbind sets those fields back to
 * null and may run only once.
 */
package com.quasalia.ui.cxdetail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class WorthViewNewV2_ViewBinding implements Unbinder {
  private WorthViewNewV2 target;

  @UiThread
  public WorthViewNewV2_ViewBinding(WorthViewNewV2 target) {
    // Uses the target itself as the source, which fits a view that inflated its own layout.
    this(target, target);
  }

  @UiThread
  public WorthViewNewV2_ViewBinding(WorthViewNewV2 target, View source) {
    this.target = target;

    // A missing id or a wrong type fails here, with the field name in the message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.ivZhi = Utils.findRequiredViewAsType(source, R.id.ivZhi, "field 'ivZhi'", ImageView.class);
    target.tvZhiTips = Utils.findRequiredViewAsType(source, R.id.tvZhiTips, "field 'tvZhiTips'", TextView.class);
    target.tvZhiNum = Utils.findRequiredViewAsType(source, R.id.tvZhiNum, "field 'tvZhiNum'", TextView.class);
    target.ivBuZhi = Utils.findRequiredViewAsType(source, R.id.ivBuZhi, "field 'ivBuZhi'", ImageView.class);
    target.rl_click_zhi = Utils.findRequiredView(source, R.id.rl_click_zhi, "field 'rl_click_zhi'");
    target.rl_click_bu = Utils.findRequiredView(source, R.id.rl_click_bu, "field 'rl_click_bu'");
    target.ll_vwnv2_center = Utils.findRequiredView(source, R.id.ll_vwnv2_center, "field 'll_vwnv2_center'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthViewNewV2 target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.ivZhi = null;
    target.tvZhiTips = null;
    target.tvZhiNum = null;
    target.ivBuZhi = null;
    target.rl_click_zhi = null;
    target.rl_click_bu = null;
    target.ll_vwnv2_center = null;
  }
}
