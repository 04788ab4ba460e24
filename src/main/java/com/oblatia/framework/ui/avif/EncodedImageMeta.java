package com.oblatia.framework.ui.avif;

import com.facebook.imagepipeline.image.EncodedImage;

/**
 * Stand-in for the parse-meta hook of the modified Fresco that the app was built with (no registry
 * serves it): there EncodedImage called the listener with the request's URL once it had parsed an
 * image's meta data. The served Fresco 1.13 has no such call, so the listener is kept but not
 * called; AvifImageDecoder reads an AVIF image's size itself.
 */
public class EncodedImageMeta {
    public interface EncodedImageParseMetaListener {
        EncodedImage onResult(String url, EncodedImage cloneOrNull);
    }

    private static EncodedImageParseMetaListener listener;

    public static void setEncodedImageParseMetaListener(EncodedImageParseMetaListener l) {
        listener = l;
    }
}
