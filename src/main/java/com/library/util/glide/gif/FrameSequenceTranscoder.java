/*
 * Wraps a decoded FrameSequence in a new FrameSequenceDrawable and returns it in a plain
 * SimpleResource.
 */
package com.library.util.glide.gif;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class FrameSequenceTranscoder implements ResourceTranscoder<FrameSequence, FrameSequenceDrawable> {
    @Nullable
    @Override
    public Resource<FrameSequenceDrawable> transcode(Resource<FrameSequence> toTranscode, @NonNull Options options) {
        // A fresh drawable is built on every call, even when the same sequence is transcoded
        // again.
        FrameSequenceDrawable frameSequenceDrawable = new FrameSequenceDrawable(toTranscode.get());
        return new SimpleResource<>(frameSequenceDrawable);
    }
}
