/*
 * Opens a GifDrawable directly from the file held by a decoded FileBridge and ties the drawable's
 * lifetime to the source resource.
 */
package com.library.util.glide.gif;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.library.util.glide.cache.FileBridge;
import com.library.util.glide.cache.GifDrawableResource;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class FileBridgeTranscoder implements ResourceTranscoder<FileBridge, GifDrawable> {

    @Override
    public Resource<GifDrawable> transcode(Resource<FileBridge> toTranscode, @NonNull Options options) {
        FileBridge fileResource = toTranscode.get();
        File file = fileResource.getFile();
        try {
            // Recycling the drawable also recycles the source resource, so the cache file is
            // released only once the drawable is done with it.
            return new GifDrawableResource(new GifDrawable(file)) {
                @Override
                public void recycle() {
                    super.recycle();
                    toTranscode.recycle();
                }
            };
        } catch (IOException e) {
            // On a read failure the source is recycled first so its file is not held, then the
            // error is rethrown unchecked.
            toTranscode.recycle();
            throw new RuntimeException(e);
        }
    }
}
