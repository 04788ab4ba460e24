/*
 * Fills FloatPermissionActivity's two view fields by id and later clears them. Binding to the
 * activity alone searches its window's decor view. unbind nulls both fields and the target, and a
 * second unbind throws.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class FloatPermissionActivity_ViewBinding implements Unbinder {
    private FloatPermissionActivity target;

    @UiThread
    public FloatPermissionActivity_ViewBinding(FloatPermissionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FloatPermissionActivity_ViewBinding(FloatPermissionActivity target, View source) {
        this.target = target;

        // Throws if the id is missing under source or its view has the wrong type; the quoted
        // field name appears in that error.
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_dialog_close, "field 'mIvClose'", ImageView.class);
        target.mTvOpenSetting = Utils.findRequiredViewAsType(source, R.id.tv_open_float_view_setting, "field 'mTvOpenSetting'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FloatPermissionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClose = null;
        target.mTvOpenSetting = null;
    }
}
