/*
 * Turns strings and byte arrays into digest-based keys and keeps images decoded from files as
 * drawables in a static map keyed by those digests. digestString and safeDigestString feed
 * digestBytesBase64, and its URL-safe output also names one cache directory per URL under a given
 * root. md5Hex and encode give a lowercase hex form of the output of the same digest provider.
 */
package com.oblatia.framework.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.oblatia.sdk.core.DigestFactory;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.HashMap;

/**
 * Description 缓存工具类<br>
 */
public class CacheUtils {
    /**
     * Keyed by safeDigestString of the file path. This class only adds entries, so once a drawable
     * is loaded it stays for the life of the process.
     */
    private static final HashMap<String, Drawable> drawableCache = new HashMap<>();

    public static String digestString(String string) throws UnsupportedEncodingException {
        return digestBytesBase64(string.getBytes("UTF-8"));
    }

    public static String digestBytesBase64(byte[] input) {
        try {
            MessageDigest md = DigestFactory.getMessageDigest();
            md.update(input, 0, input.length);
            byte[] digest = md.digest();
            // URL_SAFE, NO_WRAP and NO_PADDING keep '+', '/', '=' and line breaks out of the
            // result, so it can serve as a single path segment, as getRnCacheDir uses it.
            return android.util.Base64.encodeToString(digest, android.util.Base64.URL_SAFE |  android.util.Base64.NO_WRAP |  android.util.Base64.NO_PADDING);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static  String safeDigestString(String filePath) {
        try {
            return digestString(filePath);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If UTF-8 encoding fails, the raw path itself becomes the key.
        return filePath;
    }

    public static Drawable loadCachedDrawable(Context context, String imageFileCache) {
        try {
            String fileid = safeDigestString(imageFileCache);
            Drawable drawable = drawableCache.get(fileid);
            if (drawable != null) {
                return drawable;
            }

            // A null bitmap, from a missing or undecodable file, is not cached, so the next call
            // reads the file again. Any exception also yields null.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFileCache);
            if (bitmap != null) {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawableCache.put(fileid, drawable);
            }
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     * @param cacheDir 缓存根目录
     * @param url  url
     * @return rn的缓存目录
     */
    public static String getRnCacheDir(String cacheDir,String url) throws Exception {
        // The digest of the URL becomes one directory directly under cacheDir, so each URL maps to
        // its own folder. mkdirs creates any missing parents, and its result is not checked.
        String bundleDir = digestString(url);
        String fullCachePath = StringUtils.buildString(cacheDir, File.separator, bundleDir);
        File file = new File(fullCachePath);
        LogUtils.i("QuavolixReactUtils", "RN缓存目录:" + file.getAbsolutePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();

    }

    public static String md5Hex(String text) {
        try {
            MessageDigest md = DigestFactory.getMessageDigest();
            // getBytes() uses the platform default charset, whereas digestString always encodes as
            // UTF-8, so non-ASCII text can digest differently in the two.
            md.update(text.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : md.digest()) {
                // %02x prints each byte as two lowercase hex digits and treats it as unsigned:
                // byte -1 gives "ff" and byte 10 gives "0a".
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The cache key of a text: its MD5 in hex. */
    public static String encode(String text) {
        return md5Hex(text);
    }
}
