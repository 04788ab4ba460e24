package com.quavolix.crsdk.listener;

import android.view.View;

/**
 * Gets the ad view made for a place, or null when there is no ad.
 */
public interface FetchAdViewListener {
    void onFetchView(View view);
}
