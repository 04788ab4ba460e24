package com.oblatia.framework.ui.webview.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** Web resources (templates, scripts, styles) kept on disk, one file per URL. */
public class WebViewCacheManager {
    private static volatile WebViewCacheManager instance;
    private final File dir;

    private WebViewCacheManager(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "webview_cache");
        if (!dir.exists()) dir.mkdirs();
    }

    public static WebViewCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WebViewCacheManager.class) {
                if (instance == null) instance = new WebViewCacheManager(context);
            }
        }
        return instance;
    }

    static String key(String url) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode());
        }
    }

    public File getCacheFile(String url) {
        return new File(dir, key(url));
    }

    public boolean hasCache(String url) {
        return url != null && getCacheFile(url).exists();
    }

    /** The cached content of url, or null when it is not cached. */
    public InputStream readCache(String url) {
        if (!hasCache(url)) return null;
        try {
            return new FileInputStream(getCacheFile(url));
        } catch (Exception e) {
            return null;
        }
    }

    /** Stores the content (written to a temporary file first, so readers never see half of it). */
    public boolean writeCache(String url, byte[] data) {
        File tmp = new File(dir, key(url) + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        } catch (Exception e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(getCacheFile(url));
    }
}
