package com.quavolix.media.player.client.util;

import android.content.Context;
import android.util.Base64;

import com.quavolix.media.player.client.QuavolixPlayerEngine;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The player's helpers: the video cache folder and its cleaning, and file-name-safe base64.
 */
public class Utils {

    public static File getVideoCacheDir(Context context) {
        return new File(context.getCacheDir(), "video-cache");
    }

    /** Deletes the cached video files last changed before the given time. */
    public static void clearCacheBeforeTime(long timeMillis) {
        Context context = QuavolixPlayerEngine.Instance().getContext();
        if (context == null) return;
        File[] files = getVideoCacheDir(context).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < timeMillis) file.delete();
        }
    }

    /** Base64 of the text's UTF-8 bytes, safe in a file name: no padding, no line breaks, no '/'. */
    public static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
