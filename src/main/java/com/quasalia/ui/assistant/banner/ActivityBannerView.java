/*
 * Exposes AdBannerManager in this package, passing the given activity straight to its constructor
 * and adding nothing else.
 */
package com.quasalia.ui.assistant.banner;

import android.app.Activity;

import com.braribex.utils.AdBannerManager;

public class ActivityBannerView extends AdBannerManager {

    public ActivityBannerView(Activity activity) {
        super(activity);
    }

}
