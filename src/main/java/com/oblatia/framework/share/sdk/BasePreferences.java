package com.oblatia.framework.share.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Base of the per-platform token stores: one private preferences file per name. */
public class BasePreferences {
    protected SharedPreferences preferences;

    public BasePreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
