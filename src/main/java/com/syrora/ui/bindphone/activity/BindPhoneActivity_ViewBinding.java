/*
 * Finds the six views of the bind-phone screen and assigns them to the activity's package-private
 * fields. The binding can use either an explicit root view or the window's decor view. unbind
 * nulls every field and refuses a second call.
 */
package com.syrora.ui.bindphone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time when the id is missing from the layout or the view has a
    // different type.
    target.tv_bind_phone_country = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_country, "field 'tv_bind_phone_country'", TextView.class);
    target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    target.fl_common_title_bar = Utils.findRequiredViewAsType(source, R.id.fl_common_title_bar, "field 'fl_common_title_bar'", FrameLayout.class);
    target.et_bind_phone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'et_bind_phone'", EditText.class);
    target.btn_bind_phone_sms = Utils.findRequiredViewAsType(source, R.id.btn_bind_phone_sms, "field 'btn_bind_phone_sms'", Button.class);
    // Bound as a plain View, so only the id's presence is required, not any particular view type.
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // The first unbind clears target, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bind_phone_country = null;
    target.fl_back = null;
    target.fl_common_title_bar = null;
    target.et_bind_phone = null;
    target.btn_bind_phone_sms = null;
    target.status_bar_fix = null;
  }
}
