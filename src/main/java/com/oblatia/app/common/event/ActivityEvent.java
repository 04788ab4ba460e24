/*
 * Mutable event payload that pairs an Activity with an enabled flag; the constructor takes the
 * activity first and the flag second.
 */
package com.oblatia.app.common.event;

import android.app.Activity;

public class ActivityEvent {
    private boolean enabled;
    private Activity activity;


    /**
     * Both values can be replaced later through the setters.
     */
    public ActivityEvent(Activity activity,boolean b) {
        this.enabled = b;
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
