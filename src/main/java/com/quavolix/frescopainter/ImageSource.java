package com.quavolix.frescopainter;

import com.facebook.imagepipeline.decoder.ImageDecoder;

/**
 * How a bitmap load reads its source: through the disk cache or not, progressively or not, with
 * which decoder.
 */
public class ImageSource {
    private boolean diskCacheEnabled, progressive;
    private ImageDecoder decoder;

    public void setDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
    }

    public void setEnableDiskCache(boolean enabled) {
        diskCacheEnabled = enabled;
    }

    public boolean isDiskCacheEnabled() {
        return diskCacheEnabled;
    }

    public void setProgressive(boolean progressive) {
        this.progressive = progressive;
    }

    public boolean isProgressive() {
        return progressive;
    }

    public void setDecoder(ImageDecoder decoder) {
        this.decoder = decoder;
    }

    public ImageDecoder getDecoder() {
        return decoder;
    }
}
