package com.oblatia.framework.ui.utils;

import android.content.Context;
import android.net.Uri;

/** File paths of content uris: see MediaPathUtils. */
public class UriPathUtil {
    public static String getPath(Context context, Uri uri) {
        return MediaPathUtils.getPathFromUri(context, uri);
    }
}
