package com.quavolix.crsdk.video.core;

import android.content.Context;

import java.io.File;

/**
 * Where ad media are kept: the splash videos, the second floor page, the recorded zips, and the
 * cleaning of the ad video cache.
 */
public class VideoDownManager {
    private static File dir(Context context, String name) {
        File dir = new File(context.getFilesDir(), "crsdk" + File.separator + name);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File getOpenScreenVideoDir(Context context) {
        return dir(context, "open_screen_video");
    }

    public static String getSecondFloorDir(Context context) {
        return dir(context, "second_floor").getAbsolutePath();
    }

    public static String getRecordZipDir(Context context) {
        return dir(context, "record_zip").getAbsolutePath();
    }

    /** Deletes the cached ad videos; keepOpenScreen spares the splash ones. */
    public static void clearADVideoCacheFiles(Context context, boolean keepOpenScreen) {
        File[] dirs = new File(context.getFilesDir(), "crsdk").listFiles();
        if (dirs == null) return;
        for (File d : dirs) {
            if (!d.getName().endsWith("video") || (keepOpenScreen && d.getName().equals("open_screen_video"))) continue;
            File[] files = d.listFiles();
            if (files != null) for (File f : files) f.delete();
        }
    }
}
