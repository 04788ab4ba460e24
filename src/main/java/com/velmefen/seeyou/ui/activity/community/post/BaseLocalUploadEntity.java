package com.velmefen.seeyou.ui.activity.community.post;

import com.velmefen.seeyou.ui.activity.community.publish.TopicDraftModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** State shared by the local upload entities: ids, progress, status, draft and the compressed files. */
public abstract class BaseLocalUploadEntity implements IUploadEntity, Serializable {
    public long localId;
    public long referencedId;
    public int progress;
    public int publishStatus;
    public String errorMessage;
    public boolean isModify;
    public String title;
    public String content;
    public TopicDraftModel topicDraftModel = new TopicDraftModel();
    public List<String> compressPaths;
    public String videoCompressPath;
    public String videoCoverPath;
    public boolean needWaitOneSecond;
    /** Local image path -> uploaded url, so a retry uploads only what is missing. */
    public Map<String, String> hasUploadedPhotos = new HashMap<>();

    @Override public long getLocalId() { return localId; }
    @Override public void setLocalId(long localId) { this.localId = localId; }
    @Override public long getReferencedId() { return referencedId; }
    @Override public int getPublishStatus() { return publishStatus; }
    @Override public void setPublishStatus(int status) { publishStatus = status; }
    @Override public void setProgress(int progress) { this.progress = progress; }
    @Override public void setErrorMessage(String message) { errorMessage = message; }
    @Override public boolean isModify() { return isModify; }
    @Override public String getTitle() { return title; }
    @Override public TopicDraftModel getTopicDraftModel() { return topicDraftModel; }
    @Override public List<String> getCompressPaths() { return compressPaths; }
    @Override public String getVideoCompressPath() { return videoCompressPath; }
    @Override public String getVideoCoverPath() { return videoCoverPath; }
    @Override public boolean getIsNeedWaitOneSecond() { return needWaitOneSecond; }
    @Override public void setIsNeedWaitOneSeconds(boolean wait) { needWaitOneSecond = wait; }
}
