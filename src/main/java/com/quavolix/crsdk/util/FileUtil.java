package com.quavolix.crsdk.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Files of ad downloads: the name a url's file gets, and the game center's zip folder.
 */
public class FileUtil {
    /** The last path segment of the url, without its query, e.g. "game.zip". */
    public static String getFileName(String url) {
        if (url == null) return null;
        String name = Uri.parse(url).getLastPathSegment();
        return name != null ? name : String.valueOf(url.hashCode());
    }

    public static String getGameCenterZipDir(Context context) {
        File dir = new File(context.getFilesDir(), "crsdk" + File.separator + "game_center");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
