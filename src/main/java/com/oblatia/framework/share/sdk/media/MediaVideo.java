package com.oblatia.framework.share.sdk.media;

/** A video to share, by url or local path. */
public class MediaVideo extends MeetyouediaObject {
    public MediaVideo(String url) {
        super(url);
    }
}
