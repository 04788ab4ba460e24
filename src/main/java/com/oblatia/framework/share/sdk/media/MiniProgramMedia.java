package com.oblatia.framework.share.sdk.media;

/** A WeChat mini program card; url is the fallback web page. */
public class MiniProgramMedia extends MeetyouediaObject {
    private String userName, path;
    private int miniProgramType;
    private boolean thumbLimited = true;

    public MiniProgramMedia(String url) {
        super(url);
        targetUrl = url;
    }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public int getMiniProgramType() { return miniProgramType; }

    public void setMiniProgramType(int type) { this.miniProgramType = type; }

    /** Whether the thumbnail is held to the 128KB mini program limit. */
    public boolean isThumbLimited() { return thumbLimited; }

    public void setThumbLimited(boolean limited) { this.thumbLimited = limited; }
}
