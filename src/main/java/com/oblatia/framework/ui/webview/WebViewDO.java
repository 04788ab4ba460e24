package com.oblatia.framework.ui.webview;

import java.io.Serializable;

/**
 * What a web page asks to share and how: title, text, picture, links, mini program, media, and
 * which share targets and menu entries to show or hide.
 */
public class WebViewDO implements Serializable {
    private String title;
    private String content;
    private String url;
    private String image_url;
    private String currentWebViewUrl;
    private String uri;
    private String type;
    private int code;
    private int from;
    private String location;
    private String hashtags;
    private String mediaResources;
    private int mediaType;
    private String minProgramPath;
    private String minProgramUserName;
    private int miniProgramType;
    private String[] reportMsgs;
    private String showFeedbackName;
    private int showImage;
    private int showSaveButton;
    private String showReportErrorTitle;
    private String showReportErrorTypeID;
    private boolean clickCallback;
    private boolean hideQQ;
    private boolean hideQZone;
    private boolean hideWeibo;
    private boolean hideWeixin;
    private boolean hideWeixinTimeline;
    private boolean noStatusBar;
    private boolean showCollectTip;
    private boolean showCollectTipStatus;
    private boolean showCopylinks;
    private boolean showDingTalk;
    private boolean showDynamic;
    private boolean showFeedback;
    private boolean showRefreshUrl;
    private boolean showReportError;
    private boolean showReportMsg;
    private boolean supportDouyinShare;
    private boolean supportWBBigImage;
    private boolean supportWxBigImage;
    private boolean supportXHSShare;
    private boolean useMoreShareDialog;
    private boolean white;
    private boolean listenShare;
    private Object object;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCurrentWebViewUrl() {
        return currentWebViewUrl;
    }

    public void setCurrentWebViewUrl(String currentWebViewUrl) {
        this.currentWebViewUrl = currentWebViewUrl;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHashtags() {
        return hashtags;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public String getMediaResources() {
        return mediaResources;
    }

    public void setMediaResources(String mediaResources) {
        this.mediaResources = mediaResources;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMinProgramPath() {
        return minProgramPath;
    }

    public void setMinProgramPath(String minProgramPath) {
        this.minProgramPath = minProgramPath;
    }

    public String getMinProgramUserName() {
        return minProgramUserName;
    }

    public void setMinProgramUserName(String minProgramUserName) {
        this.minProgramUserName = minProgramUserName;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public String[] getReportMsgs() {
        return reportMsgs;
    }

    public void setReportMsgs(String[] reportMsgs) {
        this.reportMsgs = reportMsgs;
    }

    public String getShowFeedbackName() {
        return showFeedbackName;
    }

    public void setShowFeedbackName(String showFeedbackName) {
        this.showFeedbackName = showFeedbackName;
    }

    public int getShowImage() {
        return showImage;
    }

    public void setShowImage(int showImage) {
        this.showImage = showImage;
    }

    public int getShowSaveButton() {
        return showSaveButton;
    }

    public void setShowSaveButton(int showSaveButton) {
        this.showSaveButton = showSaveButton;
    }

    public String getShowReportErrorTitle() {
        return showReportErrorTitle;
    }

    public void setShowReportErrorTitle(String showReportErrorTitle) {
        this.showReportErrorTitle = showReportErrorTitle;
    }

    public String getShowReportErrorTypeID() {
        return showReportErrorTypeID;
    }

    public void setShowReportErrorTypeID(String showReportErrorTypeID) {
        this.showReportErrorTypeID = showReportErrorTypeID;
    }

    public boolean isClickCallback() {
        return clickCallback;
    }

    public void setClickCallback(boolean clickCallback) {
        this.clickCallback = clickCallback;
    }

    public boolean isHideQQ() {
        return hideQQ;
    }

    public void setHideQQ(boolean hideQQ) {
        this.hideQQ = hideQQ;
    }

    public boolean isHideQZone() {
        return hideQZone;
    }

    public void setHideQZone(boolean hideQZone) {
        this.hideQZone = hideQZone;
    }

    public boolean isHideWeibo() {
        return hideWeibo;
    }

    public void setHideWeibo(boolean hideWeibo) {
        this.hideWeibo = hideWeibo;
    }

    public boolean isHideWeixin() {
        return hideWeixin;
    }

    public void setHideWeixin(boolean hideWeixin) {
        this.hideWeixin = hideWeixin;
    }

    public boolean isHideWeixinTimeline() {
        return hideWeixinTimeline;
    }

    public void setHideWeixinTimeline(boolean hideWeixinTimeline) {
        this.hideWeixinTimeline = hideWeixinTimeline;
    }

    public boolean isNoStatusBar() {
        return noStatusBar;
    }

    public void setNoStatusBar(boolean noStatusBar) {
        this.noStatusBar = noStatusBar;
    }

    public boolean isShowCollectTip() {
        return showCollectTip;
    }

    public void showCollectTip(boolean showCollectTip) {
        this.showCollectTip = showCollectTip;
    }

    public boolean isShowCollectTipStatus() {
        return showCollectTipStatus;
    }

    public void setShowCollectTipStatus(boolean showCollectTipStatus) {
        this.showCollectTipStatus = showCollectTipStatus;
    }

    public boolean isShowCopylinks() {
        return showCopylinks;
    }

    public void showCopylinks(boolean showCopylinks) {
        this.showCopylinks = showCopylinks;
    }

    public boolean isShowDingTalk() {
        return showDingTalk;
    }

    public void setShowDingTalk(boolean showDingTalk) {
        this.showDingTalk = showDingTalk;
    }

    public boolean isShowDynamic() {
        return showDynamic;
    }

    public void setShowDynamic(boolean showDynamic) {
        this.showDynamic = showDynamic;
    }

    public boolean isShowFeedback() {
        return showFeedback;
    }

    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    public boolean isShowRefreshUrl() {
        return showRefreshUrl;
    }

    public void setShowRefreshUrl(boolean showRefreshUrl) {
        this.showRefreshUrl = showRefreshUrl;
    }

    public boolean isShowReportError() {
        return showReportError;
    }

    public void showReportError(boolean showReportError) {
        this.showReportError = showReportError;
    }

    public boolean isShowReportMsg() {
        return showReportMsg;
    }

    public void setShowReportMsg(boolean showReportMsg) {
        this.showReportMsg = showReportMsg;
    }

    public boolean isSupportDouyinShare() {
        return supportDouyinShare;
    }

    public void setSupportDouyinShare(boolean supportDouyinShare) {
        this.supportDouyinShare = supportDouyinShare;
    }

    public boolean isSupportWBBigImage() {
        return supportWBBigImage;
    }

    public void setSupportWBBigImage(boolean supportWBBigImage) {
        this.supportWBBigImage = supportWBBigImage;
    }

    public boolean isSupportWxBigImage() {
        return supportWxBigImage;
    }

    public void setSupportWxBigImage(boolean supportWxBigImage) {
        this.supportWxBigImage = supportWxBigImage;
    }

    public boolean isSupportXHSShare() {
        return supportXHSShare;
    }

    public void setSupportXHSShare(boolean supportXHSShare) {
        this.supportXHSShare = supportXHSShare;
    }

    public boolean isUseMoreShareDialog() {
        return useMoreShareDialog;
    }

    public void setUseMoreShareDialog(boolean useMoreShareDialog) {
        this.useMoreShareDialog = useMoreShareDialog;
    }

    public boolean isWhite() {
        return white;
    }

    public void setWhite(boolean white) {
        this.white = white;
    }

    public boolean isListenShare() {
        return listenShare;
    }

    public void setListenShare(boolean listenShare) {
        this.listenShare = listenShare;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
