package com.oblatia.ecobase.uri;

import android.content.Context;

import com.oblatia.ecobase.router.EcoRouter;

/**
 * Opens mall uris (from pushes, float views, task awards) through the mall router.
 */
public class EcoUriHelper {
    public static boolean parserUri(Context context, String uri) {
        return EcoRouter.open(context, uri);
    }

    public static boolean handleUri(Context context, String uri) {
        return parserUri(context, uri);
    }
}
