package com.oblatia.framework.share.sdk;

import android.text.TextUtils;

import com.oblatia.framework.share.sdk.media.MediaVideo;
import com.oblatia.framework.share.sdk.media.MeetyouediaObject;
import com.oblatia.framework.share.sdk.media.MiniProgramMedia;
import com.oblatia.framework.share.sdk.media.MusicMedia;
import com.oblatia.framework.share.sdk.media.QuavolixImage;
import com.oblatia.framework.share.sdk.media.QuavolixMedia;

import java.io.File;
import java.util.List;

/**
 * Reads and edits a ShareContent for the platform builders. Media types: 1 text, 2 image,
 * 3 text and image, 4 music, 5 video, 6 file, 7 emoji, 8 mini program.
 */
public class ShareContentAdapter {
    protected final ShareContent content;

    public ShareContentAdapter(ShareContent content) {
        this.content = content == null ? new ShareContent() : content;
    }

    public ShareContent getShareContent() { return content; }

    public String getTitle() { return content.title; }

    public void setTitle(String title) { content.title = title; }

    public String getShareTitle() { return content.title; }

    public String getShortTitle() { return TextUtils.isEmpty(content.shortTitle) ? content.title : content.shortTitle; }

    public void setShortTitle(String shortTitle) { content.shortTitle = shortTitle; }

    public String getText() { return content.text; }

    public String getContent() { return content.text; }

    public void setContent(String text) { content.text = text; }

    public String getTargetUrl() { return content.targetUrl; }

    public void setTargetUrl(String url) { content.targetUrl = url; }

    public String getUrl() { return content.targetUrl; }

    public void setUrl(String url) { content.targetUrl = url; }

    public void setHashtags(String topics) { content.topics = topics; }

    public String getHashtags() { return content.topics; }

    public int getShareMediaType() { return content.shareMediaType; }

    public void setShareMediaType(int type) { content.shareMediaType = type; }

    public boolean isUseNewCompressor() { return content.useNewCompressor; }

    public void setUseNewCompressor(boolean use) { content.useNewCompressor = use; }

    public int getContentType() { return content.contentType; }

    public void setContentType(int type) { content.contentType = type; }

    public int getPlatformType() { return content.platformType; }

    public void setPlatformType(int type) { content.platformType = type; }

    public MeetyouediaObject getMediaObject() { return content.mediaObject; }

    public void setMediaObject(MeetyouediaObject media) { content.mediaObject = media; }

    public List<QuavolixImage> getImages() { return content.images; }

    public void setImages(List<QuavolixImage> images) { content.images = images; }

    public List<MediaVideo> getVideos() { return content.videos; }

    public void setVideos(List<MediaVideo> videos) { content.videos = videos; }

    /** The image media object, else the first image of the list. */
    public QuavolixImage getImage() {
        if (content.mediaObject instanceof QuavolixImage) return (QuavolixImage) content.mediaObject;
        if (content.mediaObject instanceof MiniProgramMedia && content.mediaObject.getThumbImage() != null) return content.mediaObject.getThumbImage();
        return content.images != null && !content.images.isEmpty() ? content.images.get(0) : null;
    }

    public void setImage(QuavolixImage image) { content.mediaObject = image; }

    public MediaVideo getVideo() {
        if (content.mediaObject instanceof MediaVideo) return (MediaVideo) content.mediaObject;
        return content.videos != null && !content.videos.isEmpty() ? content.videos.get(0) : null;
    }

    public MusicMedia getMusic() { return content.mediaObject instanceof MusicMedia ? (MusicMedia) content.mediaObject : null; }

    public QuavolixMedia getEmoji() { return content.mediaObject instanceof QuavolixMedia ? (QuavolixMedia) content.mediaObject : null; }

    public File getFile() { return content.file; }

    public void setFile(File file) { content.file = file; }

    public int getMediaType() {
        if (content.mediaObject instanceof MiniProgramMedia) return 8;
        if (getEmoji() != null) return 7;
        if (content.file != null) return 6;
        if (getVideo() != null) return 5;
        if (getMusic() != null) return 4;
        boolean text = !TextUtils.isEmpty(content.text) || !TextUtils.isEmpty(content.title);
        if (getImage() != null) return text ? 3 : 2;
        return 1;
    }

    public int getShareType() { return getMediaType(); }

    /** Something to send: text, a url or any media. */
    public boolean isShareable() {
        return !TextUtils.isEmpty(content.text) || !TextUtils.isEmpty(content.title) || !TextUtils.isEmpty(content.targetUrl) || content.mediaObject != null
                || content.images != null && !content.images.isEmpty() || content.videos != null && !content.videos.isEmpty() || content.file != null;
    }

    public boolean isAvailable() { return isShareable(); }

    public String getDefaultTitle() { return TextUtils.isEmpty(content.title) ? ShareConfig.appName : content.title; }

    public String getDefaultUrl() { return content.mediaObject != null && content.mediaObject.getUrl() != null ? content.mediaObject.getUrl() : ""; }

    public String getDefaultTargetUrl() { return getDefaultUrl(); }

    public int getThumbLimit() { return 32 * 1024; }

    public int getImageLimit() { return 10 * 1024 * 1024; }

    public int getTitleLimit() { return 512; }

    public int getDescriptionLimit() { return 1024; }
}
