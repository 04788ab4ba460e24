package com.quasalia.experience.jsInterface;

import android.app.Activity;

import com.talvotix.webclient.FhBaseJsInterface;

/**
 * The "AndroidApi" bridge of the experience (guest) web page: the common page calls of
 * FhBaseJsInterface, bound to that page's activity.
 */
public class ExperienceJsInterface extends FhBaseJsInterface {
    public ExperienceJsInterface(Activity activity) {
        super(activity);
    }
}
