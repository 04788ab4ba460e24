package com.oblatia.ecobase.jump;

import android.content.Context;

import com.oblatia.ecobase.router.EcoRouter;

/**
 * Follows a link of a mall page.
 */
public class UrlJumper {
    public static boolean jump(Context context, String url) {
        return EcoRouter.open(context, url);
    }
}
