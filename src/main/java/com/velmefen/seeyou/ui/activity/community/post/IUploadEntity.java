package com.velmefen.seeyou.ui.activity.community.post;

import com.velmefen.seeyou.ui.activity.community.publish.TopicDraftModel;

import java.util.List;

/** One queued community publish (post, note, video) as UploadPostManager and the upload runnables see it. */
public interface IUploadEntity {
    /** 0 post, 1 note (see the entity classes). */
    int getUploadType();

    /** The server id of the content being edited; 0 for new content. */
    long getContentId();

    long getLocalId();

    void setLocalId(long localId);

    /** Id of the draft / content this upload belongs to, to find a running upload again. */
    long getReferencedId();

    /** PostConstants.STATUS_*. */
    int getPublishStatus();

    void setPublishStatus(int status);

    void setProgress(int progress);

    void setErrorMessage(String message);

    boolean isModify();

    String getTitle();

    TopicDraftModel getTopicDraftModel();

    List<String> getCompressPaths();

    String getVideoCompressPath();

    String getVideoCoverPath();

    boolean getIsNeedWaitOneSecond();

    void setIsNeedWaitOneSeconds(boolean wait);
}
