package com.oblatia.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/** Hands files to other apps: a content URI through the app's file provider from Android 7 on. */
public class FileIntentUtil {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".quasalia.fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** Points the intent at the file with its type, letting the receiver read (and write) it. */
    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        intent.setDataAndType(getUriForFile(context, file), type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    public static void setDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        setIntentDataAndType(context, intent, type, file, writeAble);
    }
}
