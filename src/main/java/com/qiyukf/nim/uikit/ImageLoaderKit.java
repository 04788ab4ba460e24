package com.qiyukf.nim.uikit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * Loads the chat's pictures through the image loader that the app handed to Unicorn.init; with none,
 * a load fails and an image view is left empty.
 */
public class ImageLoaderKit {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isImageUriValid(String uri) {
        return !TextUtils.isEmpty(uri) && (uri.startsWith("http://") || uri.startsWith("https://")
                || uri.startsWith("file://") || uri.startsWith("content://") || uri.startsWith("/"));
    }

    public static void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, 0, 0);
    }

    /** Shows the picture in the view unless the view has been given another uri meanwhile. */
    public static void displayImage(final String uri, final ImageView imageView, int width, int height) {
        if (imageView == null) return;
        imageView.setTag(uri);
        loadBitmap(uri, width, height, new ImageLoaderListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                if (TextUtils.equals(uri, (String) imageView.getTag())) imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Throwable e) {
            }
        });
    }

    public static void loadBitmap(String uri, ImageLoaderListener listener) {
        loadBitmap(uri, 0, 0, listener);
    }

    /** Hands the result to the listener on the main thread. */
    public static void loadBitmap(String uri, int width, int height, final ImageLoaderListener listener) {
        UnicornImageLoader loader = Unicorn.getImageLoader();
        if (loader == null || TextUtils.isEmpty(uri)) {
            if (listener != null) listener.onLoadFailed(new IllegalStateException("no image loader or uri"));
            return;
        }
        loader.loadImage(uri, width, height, new ImageLoaderListener() {
            @Override
            public void onLoadComplete(final Bitmap bitmap) {
                if (listener != null) MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadComplete(bitmap);
                    }
                });
            }

            @Override
            public void onLoadFailed(final Throwable e) {
                if (listener != null) MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadFailed(e);
                    }
                });
            }
        });
    }
}
