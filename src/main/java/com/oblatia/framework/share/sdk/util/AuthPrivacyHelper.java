package com.oblatia.framework.share.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Gives another app (e.g. WeChat) read access to a local file through the FileProvider. */
public class AuthPrivacyHelper {
    /** A content uri granted to pkg, or null when the provider cannot serve the file. */
    public static Uri getFileUri(Context context, File file, String pkg) {
        try {
            Uri uri = com.oblatia.framework.util.FileIntentUtil.getUriForFile(context, file);
            if (uri != null) context.grantUriPermission(pkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri;
        } catch (Exception e) {
            return null;
        }
    }
}
