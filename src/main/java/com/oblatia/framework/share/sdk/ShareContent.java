package com.oblatia.framework.share.sdk;

import com.oblatia.framework.share.sdk.media.MediaVideo;
import com.oblatia.framework.share.sdk.media.MeetyouediaObject;
import com.oblatia.framework.share.sdk.media.QuavolixImage;

import java.io.File;
import java.util.List;

/** What one share sends; handlers read it through ShareContentAdapter. */
public class ShareContent {
    public String title, text, shortTitle, targetUrl, topics;
    public MeetyouediaObject mediaObject;
    public List<QuavolixImage> images;
    public List<MediaVideo> videos;
    public File file;
    public int shareMediaType, contentType, platformType;
    public boolean useNewCompressor;
}
