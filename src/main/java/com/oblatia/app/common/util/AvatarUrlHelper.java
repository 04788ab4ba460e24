package com.oblatia.app.common.util;

/**
 * Sized urls of user avatars: while listening is on, an avatar url ("/avatar_") gets the OSS
 * resize and quality of the view that shows it; other urls get none.
 */
public class AvatarUrlHelper {
    private static final AvatarUrlHelper INSTANCE = new AvatarUrlHelper();
    private static volatile boolean listenEnabled = true;

    public static AvatarUrlHelper getInstance() { return INSTANCE; }

    public static void setListenEnabled(boolean enabled) { listenEnabled = enabled; }

    /** The refresh mark "rx" follows "&amp;" in a url with a query. */
    public static boolean useAmpersandSeparator() { return true; }

    /** Nothing is kept between loads: each avatar url takes its size when it loads. */
    public void update(boolean force) {
    }

    /** The sized avatar url, or null when the url is no avatar or listening is off. */
    public String resolveUrl(int height, int width, int quality, String url) {
        if (!listenEnabled || url == null || !url.contains("/avatar_")) return null;
        return ImageUrlBuilder.buildUrl(null, url, width, height, false, quality, false);
    }
}
