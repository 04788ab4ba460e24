package com.oblatia.framework.ui.webview.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** A named disk cache of bitmaps (PNG files) in the app cache dir. */
public class WebViewCache {
    private static final Map<String, WebViewCache> CACHES = new HashMap<>();
    private final File dir;

    private WebViewCache(File dir) {
        this.dir = dir;
        if (!dir.exists()) dir.mkdirs();
    }

    public static synchronized WebViewCache get(Context context, String name) {
        WebViewCache c = CACHES.get(name);
        if (c == null) {
            c = new WebViewCache(new File(context.getApplicationContext().getCacheDir(), name));
            CACHES.put(name, c);
        }
        return c;
    }

    private File file(String key) {
        return new File(dir, WebViewCacheManager.key(key));
    }

    public Bitmap getAsBitmap(String key) {
        File f = file(key);
        return f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
    }

    public void put(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) return;
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception ignored) {
        }
    }
}
