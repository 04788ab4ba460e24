package com.oblatia.framework.share.sdk.media;

/** A piece of music to share: its data url plus an optional page (target) url. */
public class MusicMedia extends MeetyouediaObject {
    public MusicMedia(String url) {
        super(url);
    }
}
