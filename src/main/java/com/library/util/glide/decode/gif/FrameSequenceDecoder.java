package com.library.util.glide.decode.gif;

import com.library.util.glide.gif.GifFrameDecoder;

/** Decodes a GIF stream into a FrameSequence, as GifFrameDecoder. */
public class FrameSequenceDecoder extends GifFrameDecoder {
}
