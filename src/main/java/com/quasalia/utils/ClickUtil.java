package com.quasalia.utils;

import android.content.Context;

import com.talvotix.callback.EncryptyUnidCallBack;

/**
 * Click helpers under the name the my page uses: BaseUtil does the work.
 */
public class ClickUtil {

    /** Where the skin images lie: NewConfigUtil downloads them there. */
    public static final String SKIN_DIR = BaseUtil.imgDirPath;
    /** The skin images that NewConfigUtil keeps in SKIN_DIR. */
    public static final String[] SKIN_FILTER = {"CgfTopBg", "MyTopBg", "MyTopBgB", "SearchBGImgB"};

    /** Deletes the files of dir whose names are not in keep. */
    public static void clearDir(String dir, String[] keep) {
        java.io.File[] files = new java.io.File(dir).listFiles();
        if (files != null) for (java.io.File f : files) {
            if (!java.util.Arrays.asList(keep).contains(f.getName())) BaseUtil.deleteFile(f);
        }
    }

    /** A second click within 500 ms of the last one. */
    public static boolean isFastClick() {
        return com.talvotix.utils.BaseUtil.isFastClick();
    }

    /** The user's encrypted unid, from the server, reaches the callback. */
    public static void getEncryptedUnid(Context context, EncryptyUnidCallBack callBack) {
        BaseUtil.GetEncryptUnidString(context, callBack);
    }

    /** The server's time ("t", in seconds or milliseconds) in milliseconds; the device's time when it is not a number. */
    public static String convertTime(String time) {
        try {
            long t = Long.parseLong(time.trim());
            return String.valueOf(t < 100000000000L ? t * 1000 : t);
        } catch (NumberFormatException | NullPointerException e) {
            return String.valueOf(System.currentTimeMillis());
        }
    }

    /** After a login that a tap on a goods tip asked for, that tip's page opens; type says where the tap was (2 the 9.9 tab, 3 the find page). */
    public static void handleLoginJump(android.app.Activity activity, int type, com.quasalia.entity.BottomTip tip) {
        if (tip != null) {
            RouteUtil.openCommonProductWithTip(activity, tip, null, type == 3 ? "ninepointnine_from_find" : "ninepointnine_from_tab",
                    tip.getLink(), tip.getTitle());
        }
    }

    /** Downloads a picture into the app's files under the name given. */
    public static void downloadImage(String url, String fileName, Context context) {
        ActionRouter.downloadImage(url, fileName, context);
    }

    public static void saveImage(String url, String fileName, Context context) {
        downloadImage(url, fileName, context);
    }
}
