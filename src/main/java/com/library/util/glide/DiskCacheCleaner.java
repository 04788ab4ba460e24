package com.library.util.glide;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

/**
 * Empties the given image cache folders off the main thread; the folders themselves stay.
 */
public class DiskCacheCleaner extends AsyncTask<File, Void, Void> {

    public DiskCacheCleaner(Context context) {
    }

    @Override
    protected Void doInBackground(File... dirs) {
        for (File dir : dirs) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    delete(file);
                }
            }
        }
        return null;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
