package com.oblatia.framework.ui.photo;

import android.net.Uri;

import java.util.Locale;

/** Tells picture URLs (by the extension of their path) and animated GIFs apart. */
public class PhotoUrlChecker {
    private static final String[] PICTURES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp", ".heic"};

    private static String path(String url) {
        if (url == null) {
            return "";
        }
        String path = Uri.parse(url.trim()).getPath();
        return path == null ? "" : path.toLowerCase(Locale.US);
    }

    public static boolean isGif(String url) {
        return path(url).endsWith(".gif");
    }

    public static boolean isGifUrl(String url) {
        return isGif(url);
    }

    public static boolean isPhotoUrl(String url) {
        String path = path(url);
        for (String extension : PICTURES) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean check(String url) {
        return isPhotoUrl(url);
    }
}
