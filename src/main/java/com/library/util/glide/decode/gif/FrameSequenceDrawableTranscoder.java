package com.library.util.glide.decode.gif;

import com.library.util.glide.gif.FrameSequenceTranscoder;

/** Makes a FrameSequence a drawable, as FrameSequenceTranscoder. */
public class FrameSequenceDrawableTranscoder extends FrameSequenceTranscoder {
}
