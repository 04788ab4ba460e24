package com.oblatia.framework.ui.webview.protocol;

import android.net.Uri;

/** The app's own link schemes (oblatia://, quasalia://, xiyou://), which open app pages. */
public class Schema {
    public static final String[] APP_SCHEMES = {"oblatia", "quasalia", "xiyou"};

    public static boolean isQuavolixAppSchema(String url) {
        if (url == null) return false;
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) return false;
        for (String s : APP_SCHEMES) if (s.equalsIgnoreCase(scheme)) return true;
        return false;
    }
}
