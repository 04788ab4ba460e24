package com.oblatia.framework.share.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Bitmap loading and compression for share payloads. */
public class BitmapUtils {
    /** Local path of an image: the path itself for files, else a cache file named by the url hash. */
    public static String getCachePath(String url) {
        if (url == null) return null;
        if (!url.startsWith("http")) return url.startsWith("file://") ? url.substring(7) : url;
        File f = new File(ShareFileUtil.getDownloadDir(), "img_" + Integer.toHexString(url.hashCode()));
        if (!f.exists()) {
            byte[] data = download(url);
            if (data == null) return null;
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                out.write(data);
            } catch (Exception e) {
                return null;
            }
        }
        return f.getAbsolutePath();
    }

    static byte[] download(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toByteArray();
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes a url or path, sampled down to about width x height; null on failure. */
    public static Bitmap loadBitmap(String url, int width, int height) {
        String path = getCachePath(url);
        if (path == null) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (width > 0 && height > 0 && o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) sample *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }

    /** Encodes the bitmap, lowering quality until the bytes fit in limit. */
    public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int limit) {
        if (bitmap == null) return null;
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        while (limit > 0 && out.size() > limit && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(format, quality, out);
        }
        return out.toByteArray();
    }

    /** Returns data when it fits in limit, else re-encodes and scales it down to fit. */
    public static byte[] compressBytes(byte[] data, int limit) {
        if (data == null || limit <= 0 || data.length <= limit) return data;
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bmp == null) return data;
        byte[] out = bitmapToBytes(bmp, Bitmap.CompressFormat.JPEG, limit);
        while (out.length > limit && bmp.getWidth() > 16) {
            bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 2, bmp.getHeight() / 2, true);
            out = bitmapToBytes(bmp, Bitmap.CompressFormat.JPEG, limit);
        }
        return out;
    }
}
