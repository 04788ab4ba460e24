package com.oblatia.framework.share.sdk.util;

import android.content.Context;

import java.io.File;

/** Where the share SDK keeps downloaded media. */
public class ShareFileUtil {
    /** External files dir "share" when available, else the internal cache; ends with a separator. */
    public static String getDownloadDir() {
        Context c = AppContextProvider.getContext();
        File dir = c.getExternalFilesDir("share");
        if (dir == null) dir = new File(c.getCacheDir(), "share");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
