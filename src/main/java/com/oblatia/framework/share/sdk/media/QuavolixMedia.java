package com.oblatia.framework.share.sdk.media;

/** An emoji (animated image) to share; srcImage is the image itself. */
public class QuavolixMedia extends MeetyouediaObject {
    public QuavolixImage srcImage;

    public QuavolixMedia(QuavolixImage srcImage) {
        super(srcImage == null ? null : srcImage.getUrl());
        this.srcImage = srcImage;
    }
}
