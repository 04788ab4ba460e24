package com.oblatia.framework.ui.appupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.util.FileIntentUtil;
import com.oblatia.framework.util.ImageDiskCache;
import com.oblatia.framework.util.Md5Utils;

import java.io.File;

/** The downloaded update apk: where DownloadManager puts it, whether it is whole, its md5, and installing it. */
class ApkFileHelper {
    /** The file the update's download writes: its url's last segment in the download folder. */
    static File getApkFile(Context context, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name != null && (name.contains("/") || name.equals(".."))) {
            name = null;
        }
        return new File(ImageDiskCache.getCacheDir(context), TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name);
    }

    static boolean isValidFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    static String computeMd5(File file) {
        return Md5Utils.getFileMd5(file);
    }

    /** Whether the given hours have passed since the time stored under key (a prompt's last showing). */
    static boolean isIntervalSatisfied(Context context, String key, int hours) {
        long last = PreferenceHelper.getLong(key, context, 0);
        return System.currentTimeMillis() - last >= hours * 3600_000L;
    }

    /** Opens the package installer on the downloaded apk of url, when it is there. */
    static void install(Context context, String url) {
        File apk = getApkFile(context, url);
        if (!isValidFile(apk)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileIntentUtil.setIntentDataAndType(context, intent, "application/vnd.android.package-archive", apk, false);
        context.startActivity(intent);
    }
}
