package com.oblatia.framework.share.data;

import java.io.Serializable;

/** What to share and how the share list shows: text, links, image, mini program and which items appear. */
public class BaseShareInfo implements Serializable, Cloneable {
    private String title;
    private String content;
    private String url;
    private String currentUrl;
    private String uri;
    private String topTitle;
    private String from;
    private int fromType;
    private String location;
    private String imageUrl;
    private ShareImage shareMediaInfo;
    private int shareMediaType;
    private String miniProgramId;
    private String miniProgramPath;
    private int miniProgramType;
    private String mediaResources;
    private String hashtags;
    private String[] reportMsgs;
    private String noShareShowMessage;
    private String showFeedBackName;
    private String showReportErrorTitle;
    private String showReportErrorTypeID;
    private boolean showSaveButton, showImage, showDynamic, showCopyUrl, showRefreshUrl, showReport, showCollectTip, showCollectTipStatus, showReportError, showFeedBack, showDingTalk, supportXHSShare, supportDouyinShare, shareWXImgSource, shareWBImgSource, hideQQ, hideQZone, hideWeibo, hideWeixinTimeline, hideWeixin, directShare, patchTextFrom, interceptShare, useNewCompressor;
    private boolean showToast = true;
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getCurrentUrl() { return currentUrl; }
    public void setCurrentUrl(String currentUrl) { this.currentUrl = currentUrl; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getTopTitle() { return topTitle; }
    public void setTopTitle(String topTitle) { this.topTitle = topTitle; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public int getFromType() { return fromType; }
    public void setFromType(int fromType) { this.fromType = fromType; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public ShareImage getShareMediaInfo() { return shareMediaInfo; }
    public void setShareMediaInfo(ShareImage shareMediaInfo) { this.shareMediaInfo = shareMediaInfo; }
    public int getShareMediaType() { return shareMediaType; }
    public void setShareMediaType(int shareMediaType) { this.shareMediaType = shareMediaType; }
    public String getMiniProgramId() { return miniProgramId; }
    public void setMiniProgramId(String miniProgramId) { this.miniProgramId = miniProgramId; }
    public String getMiniProgramPath() { return miniProgramPath; }
    public void setMiniProgramPath(String miniProgramPath) { this.miniProgramPath = miniProgramPath; }
    public int getMiniProgramType() { return miniProgramType; }
    public void setMiniProgramType(int miniProgramType) { this.miniProgramType = miniProgramType; }
    public String getMediaResources() { return mediaResources; }
    public void setMediaResources(String mediaResources) { this.mediaResources = mediaResources; }
    public String getHashtags() { return hashtags; }
    public void setHashtags(String hashtags) { this.hashtags = hashtags; }
    public String[] getReportMsgs() { return reportMsgs; }
    public void setReportMsgs(String[] reportMsgs) { this.reportMsgs = reportMsgs; }
    public String getNoShareShowMessage() { return noShareShowMessage; }
    public void setNoShareShowMessage(String noShareShowMessage) { this.noShareShowMessage = noShareShowMessage; }
    public String getShowFeedBackName() { return showFeedBackName; }
    public void setShowFeedBackName(String showFeedBackName) { this.showFeedBackName = showFeedBackName; }
    public String getShowReportErrorTitle() { return showReportErrorTitle; }
    public void setShowReportErrorTitle(String showReportErrorTitle) { this.showReportErrorTitle = showReportErrorTitle; }
    public String getShowReportErrorTypeID() { return showReportErrorTypeID; }
    public void setShowReportErrorTypeID(String showReportErrorTypeID) { this.showReportErrorTypeID = showReportErrorTypeID; }
    public boolean isShowSaveButton() { return showSaveButton; }
    public void setShowSaveButton(boolean showSaveButton) { this.showSaveButton = showSaveButton; }
    public boolean isShowImage() { return showImage; }
    public void setShowImage(boolean showImage) { this.showImage = showImage; }
    public boolean isShowDynamic() { return showDynamic; }
    public void setShowDynamic(boolean showDynamic) { this.showDynamic = showDynamic; }
    public boolean isShowCopyUrl() { return showCopyUrl; }
    public void setShowCopyUrl(boolean showCopyUrl) { this.showCopyUrl = showCopyUrl; }
    public boolean isShowRefreshUrl() { return showRefreshUrl; }
    public void setShowRefreshUrl(boolean showRefreshUrl) { this.showRefreshUrl = showRefreshUrl; }
    public boolean isShowReport() { return showReport; }
    public void setShowReport(boolean showReport) { this.showReport = showReport; }
    public boolean isShowCollectTip() { return showCollectTip; }
    public void setShowCollectTip(boolean showCollectTip) { this.showCollectTip = showCollectTip; }
    public boolean isShowCollectTipStatus() { return showCollectTipStatus; }
    public void setShowCollectTipStatus(boolean showCollectTipStatus) { this.showCollectTipStatus = showCollectTipStatus; }
    public boolean isShowReportError() { return showReportError; }
    public void setShowReportError(boolean showReportError) { this.showReportError = showReportError; }
    public boolean isShowFeedBack() { return showFeedBack; }
    public void setShowFeedBack(boolean showFeedBack) { this.showFeedBack = showFeedBack; }
    public boolean isShowDingTalk() { return showDingTalk; }
    public void setShowDingTalk(boolean showDingTalk) { this.showDingTalk = showDingTalk; }
    public boolean isSupportXHSShare() { return supportXHSShare; }
    public void setSupportXHSShare(boolean supportXHSShare) { this.supportXHSShare = supportXHSShare; }
    public boolean isSupportDouyinShare() { return supportDouyinShare; }
    public void setSupportDouyinShare(boolean supportDouyinShare) { this.supportDouyinShare = supportDouyinShare; }
    public boolean isShareWXImgSource() { return shareWXImgSource; }
    public void setShareWXImgSource(boolean shareWXImgSource) { this.shareWXImgSource = shareWXImgSource; }
    public boolean isShareWBImgSource() { return shareWBImgSource; }
    public void setShareWBImgSource(boolean shareWBImgSource) { this.shareWBImgSource = shareWBImgSource; }
    public boolean isHideQQ() { return hideQQ; }
    public void setHideQQ(boolean hideQQ) { this.hideQQ = hideQQ; }
    public boolean isHideQZone() { return hideQZone; }
    public void setHideQZone(boolean hideQZone) { this.hideQZone = hideQZone; }
    public boolean isHideWeibo() { return hideWeibo; }
    public void setHideWeibo(boolean hideWeibo) { this.hideWeibo = hideWeibo; }
    public boolean isHideWeixinTimeline() { return hideWeixinTimeline; }
    public void setHideWeixinTimeline(boolean hideWeixinTimeline) { this.hideWeixinTimeline = hideWeixinTimeline; }
    public boolean isHideWeixin() { return hideWeixin; }
    public void setHideWeixin(boolean hideWeixin) { this.hideWeixin = hideWeixin; }
    public boolean isDirectShare() { return directShare; }
    public void setDirectShare(boolean directShare) { this.directShare = directShare; }
    public boolean isPatchTextFrom() { return patchTextFrom; }
    public void setPatchTextFrom(boolean patchTextFrom) { this.patchTextFrom = patchTextFrom; }
    public boolean isInterceptShare() { return interceptShare; }
    public void setInterceptShare(boolean interceptShare) { this.interceptShare = interceptShare; }
    public boolean isUseNewCompressor() { return useNewCompressor; }
    public void setUseNewCompressor(boolean useNewCompressor) { this.useNewCompressor = useNewCompressor; }
    public boolean isShowToast() { return showToast; }
    public void setShowToast(boolean showToast) { this.showToast = showToast; }
    public void setShowReportErrorTypeId(String id) { this.showReportErrorTypeID = id; }
    public BaseShareInfo copy() { try { return (BaseShareInfo) clone(); } catch (CloneNotSupportedException e) { return this; } }
}
