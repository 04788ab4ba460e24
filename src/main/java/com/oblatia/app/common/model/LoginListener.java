package com.oblatia.app.common.model;

import android.app.Activity;

import java.util.HashMap;

/** What a sign-in request reports back; override the outcomes of interest. */
public class LoginListener {
    /** Signed in; actionType names what was done, params its extra data (may be null). */
    public void onSuccess(int actionType, HashMap params) {
    }

    public void onFailure(Activity activity) {
    }

    /** The sign-in failed; reported as onFailure. */
    public void onFail(Activity activity) { onFailure(activity); }

    public void onCancel() {
    }
}
