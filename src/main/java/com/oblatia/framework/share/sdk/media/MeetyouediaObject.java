package com.oblatia.framework.share.sdk.media;

/** Base of a shared media item: its url, title, description and thumbnail. */
public abstract class MeetyouediaObject {
    protected String url, title, description, thumbUrl, targetUrl, lowBandUrl, lowBandDataUrl;
    public QuavolixImage thumbImage;

    protected MeetyouediaObject() {
    }

    protected MeetyouediaObject(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }

    public String toUrl() { return url; }

    public boolean isUrlMedia() { return url != null && (url.startsWith("http://") || url.startsWith("https://")); }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public QuavolixImage getThumbImage() { return thumbImage; }

    public void setThumb(QuavolixImage thumb) { this.thumbImage = thumb; }

    /** The explicit thumb url, else the thumb image's url when it has one. */
    public String getThumbUrl() { return thumbUrl != null ? thumbUrl : thumbImage != null && thumbImage.isUrlMedia() ? thumbImage.getUrl() : null; }

    public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }

    public String getTargetUrl() { return targetUrl; }

    public void setTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }

    public String getLowBandUrl() { return lowBandUrl; }

    public void setLowBandUrl(String lowBandUrl) { this.lowBandUrl = lowBandUrl; }

    public String getLowBandDataUrl() { return lowBandDataUrl; }

    public void setLowBandDataUrl(String lowBandDataUrl) { this.lowBandDataUrl = lowBandDataUrl; }
}
