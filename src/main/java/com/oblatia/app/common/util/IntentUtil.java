package com.oblatia.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Starts screens by class. */
public class IntentUtil {
    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
