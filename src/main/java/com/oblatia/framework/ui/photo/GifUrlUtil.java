package com.oblatia.framework.ui.photo;

import android.text.TextUtils;
import android.webkit.URLUtil;

public class GifUrlUtil {

    /**
     * Checks the file name guessed from the URL, case-insensitively, unlike
     * ImageSizeUtil.isGifPath.
     */
    public static boolean isGifUrl(String imageUrl) {
        String fileName = URLUtil.guessFileName(imageUrl, null, null);
        return !TextUtils.isEmpty(fileName) && fileName.toLowerCase().endsWith(".gif");
    }
}
