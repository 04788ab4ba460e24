package com.talvotix.callback;

import android.app.Activity;

/** Data that a page fetched for the activity, or null when there is none. */
public interface FetchDataCallBack {
    void onResult(Activity activity, String result);
}
