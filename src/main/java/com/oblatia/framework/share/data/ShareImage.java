package com.oblatia.framework.share.data;

import java.io.Serializable;

/** The image of a share: a url ("http…" or "file://…") or a drawable resource. */
public class ShareImage implements Serializable {
    private String imageUrl;
    private int localImage;

    public String getImageUrl() { return imageUrl; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public int getLocalImage() { return localImage; }

    public void setLocalImage(int localImage) { this.localImage = localImage; }
}
