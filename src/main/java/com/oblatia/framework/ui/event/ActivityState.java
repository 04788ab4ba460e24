/*
 * Mutable pair of an Activity and an enabled flag. The constructor sets both, the setters can
 * replace either later, and neither value is checked.
 */
package com.oblatia.framework.ui.event;

import android.app.Activity;

public class ActivityState {

    private Activity activity;
    private boolean enabled;

    public ActivityState(Activity activity, boolean enabled) {
        this.enabled = enabled;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
