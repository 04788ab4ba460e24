/*
 * Assigns the rule dialog's text and close-icon fields from views found by id, and clears them on
 * unbind.
 */
package com.syrora.ui.newuserwelfare.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class NewUserWelfareRuleDialog_ViewBinding implements Unbinder {
  private NewUserWelfareRuleDialog target;

  @UiThread
  public NewUserWelfareRuleDialog_ViewBinding(NewUserWelfareRuleDialog target) {
    // This form searches the dialog window's decor view for the two ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserWelfareRuleDialog_ViewBinding(NewUserWelfareRuleDialog target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type causes an exception here, so the layout must
    // contain both views.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserWelfareRuleDialog target = this.target;
    // The target is set to null before the fields are cleared, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivClose = null;
  }
}
