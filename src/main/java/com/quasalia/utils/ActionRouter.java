package com.quasalia.utils;

/** The older screens' name for the shared helpers (fast-click guard and the like) of BaseUtil. */
public class ActionRouter extends com.talvotix.utils.BaseUtil {

    /** Whether the page's window covers the whole screen (no status bar), so a background fills it all. */
    public static boolean useFullScreenBackground(android.app.Activity activity) {
        return (activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static String parseTimestamp(String time) {
        return ClickUtil.convertTime(time);
    }

    public static void dispatch(android.app.Activity activity, int type, com.quasalia.entity.BottomTip tip) {
        ClickUtil.handleLoginJump(activity, type, tip);
    }

    /** Where the downloaded skin's pictures are kept, and the skin's file there. */
    public static final String SKIN_DIR = imgDirPath;
    public static final String SKIN_NAME = "skin.zip";

    /** Unpacks the skin's file (a zip of its pictures) in its folder, once, and deletes it. */
    public static void handleSkinFiles(String dir, String name) {
        java.io.File zip = new java.io.File(dir, name);
        if (!zip.exists()) {
            return;
        }
        try {
            org.zeroturnaround.zip.ZipUtil.unpack(zip, new java.io.File(dir));
        } catch (Exception e) {
            e.printStackTrace();
        }
        zip.delete();
    }

    /** Downloads a picture into the app's files under the name given. */
    public static void downloadImage(String url, String fileName, android.content.Context context) {
        downloadImage(url, fileName, context.getFilesDir().getPath(), null);
    }

    /** The super-rebate tab's skin pictures (CgfTopBg, MyTopBg, read by the my page from the skin folder), and the file that keeps them out of the gallery. */
    public static final String CACHE_DIR = SKIN_DIR;
    public static final String CACHE_NAME = ".nomedia";

    public static void prepareDirectory(String dir, String name) {
        new java.io.File(dir).mkdirs();
        try {
            new java.io.File(dir, name).createNewFile();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /** Downloads a picture into dir under the name given. */
    public static void downloadToCache(android.content.Context context, String url, String fileName, String dir) {
        downloadImage(url, fileName, dir, null);
    }

    /** Downloads a picture into the app's files under the name given. */
    public static void downloadToCache(String url, String fileName, android.content.Context context) {
        downloadImage(url, fileName, context);
    }
}
