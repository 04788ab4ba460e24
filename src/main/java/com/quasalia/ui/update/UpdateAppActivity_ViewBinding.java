/*
 * ButterKnife binding for UpdateAppActivity: looks up its confirm and content TextViews by id
 * under a root view, and unbind sets them back to null.
 */
package com.quasalia.ui.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class UpdateAppActivity_ViewBinding implements Unbinder {
    private UpdateAppActivity activity;

    @UiThread
    public UpdateAppActivity_ViewBinding(UpdateAppActivity activity) {
        // Uses the window decor view as the root for the lookups.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public UpdateAppActivity_ViewBinding(UpdateAppActivity activity, View view) {
        this.activity = activity;
        activity.mTvConfirm = Utils.findRequiredViewAsType(view, R.id.tv_fh_update_confirm, "field 'mTvConfirm'", TextView.class);
        activity.mTvUpdateContent = Utils.findRequiredViewAsType(view, R.id.tv_update_content_info, "field 'mTvUpdateContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateAppActivity activity = this.activity;
        // A second unbind throws, since the first cleared the activity reference.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mTvConfirm = null;
        activity.mTvUpdateContent = null;
    }
}
