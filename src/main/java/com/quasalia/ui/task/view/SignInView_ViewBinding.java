/*
 * Connects SignInView's rootLayout field to the view with id rootLayout found in the source view,
 * and clears that field on unbind.
 */
package com.quasalia.ui.task.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class SignInView_ViewBinding implements Unbinder {
    private SignInView target;

    @UiThread
    public SignInView_ViewBinding(SignInView target) {
        this(target, target);
    }

    @UiThread
    public SignInView_ViewBinding(SignInView target, View source) {
        this.target = target;

        // Throws with a message naming the field if the id is missing or the view is not a
        // LinearLayout.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInView target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rootLayout = null;
        }
    }
}
