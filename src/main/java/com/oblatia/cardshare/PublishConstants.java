package com.oblatia.cardshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.compressor.OnCompressListener;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.imageuploader.ImageUploadUtils;

import java.io.File;
import java.io.IOException;

/** The share preview's picture work: capturing the card, compressing the saved capture, margins. */
public class PublishConstants {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Compresses the saved capture (ImageUploadUtils' upload copy) off the main thread when
     * needCompress, else hands on the file as it is; the listener hears back on the main thread.
     */
    public static void compress(final boolean needCompress, Bitmap bitmap, final String filePath, final OnCompressListener listener) {
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = filePath == null || !needCompress ? filePath
                        : ImageUploadUtils.getCompressedPath(AppContextHolder.getContext(), filePath);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path == null || !new File(path).exists()) {
                            listener.onError(new IOException("no image saved: " + path));
                        } else {
                            listener.onSuccess(new File(path));
                        }
                    }
                });
            }
        }).start();
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** The view drawn into a new bitmap of its size (config null: ARGB_8888); null when it has no size yet. */
    public static Bitmap captureView(View view, Bitmap.Config config) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config == null ? Bitmap.Config.ARGB_8888 : config);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The same margin on each side of the view. */
    public static void setViewMargin(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(margin, margin, margin, margin);
            view.requestLayout();
        }
    }
}
