/*
 * Binds SignInView's rootLayout field to the view found by its id in the source view. unbind
 * clears that field again and throws if called twice.
 */
package com.quasalia.task.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.task.R;

public class SignInView_ViewBinding implements Unbinder {
    private SignInView target;

    @UiThread
    public SignInView_ViewBinding(SignInView target) {
        // SignInView is itself a View, so it also serves as the source searched for rootLayout.
        this(target, target);
    }

    @UiThread
    public SignInView_ViewBinding(SignInView target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
    }
}
