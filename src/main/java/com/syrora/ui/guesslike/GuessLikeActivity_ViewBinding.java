/*
 * Finds the activity's four views by id and casts them into its fields; unbind later nulls those
 * fields and drops the activity reference.
 */
package com.syrora.ui.guesslike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class GuessLikeActivity_ViewBinding implements Unbinder {
    private GuessLikeActivity activity;

    @UiThread
    public GuessLikeActivity_ViewBinding(GuessLikeActivity activity) {
        // Uses the window's decor view as the root for the id lookups.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GuessLikeActivity_ViewBinding(GuessLikeActivity activity, View source) {
        this.activity = activity;
        // Throws if the view is absent or of another class, naming the quoted field in the
        // message.
        activity.llDialogLayout = Utils.findRequiredViewAsType(source, R.id.llDialogLayout, "field 'llDialogLayout'", LinearLayout.class);
        activity.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        activity.tvIgnore = Utils.findRequiredViewAsType(source, R.id.tvIgnore, "field 'tvIgnore'", TextView.class);
        activity.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuessLikeActivity target = activity;
        // A second unbind throws, because the first one set activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.llDialogLayout = null;
        target.tvContent = null;
        target.tvIgnore = null;
        target.tvSearch = null;
    }
}
