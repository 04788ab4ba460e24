package com.quasalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** A picture that the app saved in its files under its kind (6: the register guide's banner); null when none is saved. */
public class BitmapFileLoader {

    public static Bitmap loadBitmap(Context context, int type) {
        File file = new File(context.getFilesDir(), "cached_bitmap_" + type);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** The picture saved at a path; null when none is there. */
    public static Bitmap loadBitmap(Context context, String path) {
        File file = new File(path);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
