/*
 * Decodes an entire input stream into a FrameSequence and wraps it in a SimpleResource.
 */
package com.library.util.glide.gif;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.rastermill.FrameSequence;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;

public class GifFrameDecoder implements ResourceDecoder<InputStream, FrameSequence> {
    @Nullable
    @Override
    public Resource<FrameSequence> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        // Any exception from decoding, checked or not, is rethrown as an IOException so Glide sees
        // a failed decode.
        try {
            FrameSequence frameSequence = FrameSequence.decodeStream(source);
            return new SimpleResource<>(frameSequence);
        } catch (Exception e) {
            throw new IOException("Cannot load gif from stream", e);
        }
    }

    /**
     * Accepts every stream without reading its header; a non-GIF stream would only fail later
     * inside decode.
     */
    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        return true;
    }
}
