/*
 * Binds and clears the settings activity's view fields. The constructors look up each required
 * view by id in the given root, which defaults to the window's decor view, and assign it with a
 * type check; unbind nulls the same fields.
 */
package com.syrora.ui.message.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.view.LoadingView;
import com.syrora.R;

public class MainMessageSettingActivity_ViewBinding implements Unbinder {
    private MainMessageSettingActivity target;

    @UiThread
    public MainMessageSettingActivity_ViewBinding(MainMessageSettingActivity mainMessageSettingActivity) {
        this(mainMessageSettingActivity, mainMessageSettingActivity.getWindow().getDecorView());
    }

    @UiThread
    public MainMessageSettingActivity_ViewBinding(MainMessageSettingActivity target, View source) {
        this.target = target;

        // findRequiredView fails with the field name in its message when the id is missing, so
        // layout mismatches show up at bind time.
        target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
        target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.cbMessageSwitch = Utils.findRequiredViewAsType(source, R.id.cbMessageSwitch, "field 'cbMessageSwitch'", CheckBox.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMessageSettingActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of silently
        // passing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.status_bar_fix = null;
        target.fl_back = null;
        target.tv_title = null;
        target.cbMessageSwitch = null;
        target.loadingView = null;
    }
}
