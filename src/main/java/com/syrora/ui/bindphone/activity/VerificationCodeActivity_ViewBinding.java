/*
 * Connects the activity's annotated view fields to views looked up by id in a source view, and
 * clears them again on unbind. Each required lookup fails with the quoted field description if its
 * id is missing or has the wrong type.
 */
package com.syrora.ui.bindphone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;
import com.syrora.view.verificationcode.VerificationCodeView;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
    private VerificationCodeActivity target;

    /**
     * Uses the activity window's decor view as the lookup root, so it must run after the layout is
     * set.
     */
    @UiThread
    public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target, View source) {
        this.target = target;

        // status_bar_fix only needs to be a View, so it skips the type-checked lookup used for the
        // rest.
        target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
        target.fl_common_title_bar = Utils.findRequiredViewAsType(source, R.id.fl_common_title_bar, "field 'fl_common_title_bar'", FrameLayout.class);
        target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
        target.et_vercode_code = Utils.findRequiredViewAsType(source, R.id.et_vercode_code, "field 'et_vercode_code'", VerificationCodeView.class);
        target.btn_bind_phone_sms = Utils.findRequiredViewAsType(source, R.id.btn_bind_phone_sms, "field 'btn_bind_phone_sms'", Button.class);
        target.tv_vercode_get_code = Utils.findRequiredViewAsType(source, R.id.tv_vercode_get_code, "field 'tv_vercode_get_code'", TextView.class);
        target.tv_vercode_timer = Utils.findRequiredViewAsType(source, R.id.tv_vercode_timer, "field 'tv_vercode_timer'", TextView.class);
        target.tv_country_code = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    }

    /**
     * The target is cleared before the fields, so a second call finds it null and throws
     * IllegalStateException. After unbind, every bound field on the activity is null, which the
     * countdown's null check relies on.
     */
    @Override
    @CallSuper
    public void unbind() {
        VerificationCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.status_bar_fix = null;
        target.fl_common_title_bar = null;
        target.fl_back = null;
        target.et_vercode_code = null;
        target.btn_bind_phone_sms = null;
        target.tv_vercode_get_code = null;
        target.tv_vercode_timer = null;
        target.tv_country_code = null;
        target.tv_phone = null;
    }
}
