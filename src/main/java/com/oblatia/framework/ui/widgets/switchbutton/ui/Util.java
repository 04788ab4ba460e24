package com.oblatia.framework.ui.widgets.switchbutton.ui;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class Util {
    /** A picture's address as a Uri: a file path as a file Uri, any other address (http, content, file, res) parsed as it is. */
    public static Uri getUri(Context context, String url) {
        if (url == null) {
            return null;
        }
        return url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
    }
}
