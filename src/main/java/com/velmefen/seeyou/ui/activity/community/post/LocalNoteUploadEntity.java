/*
 * Upload entity for a note keyed by news_id, whose pending image paths serve as the paths to
 * compress; type starts as PostConstants.defaultType.
 */
package com.velmefen.seeyou.ui.activity.community.post;

import java.util.List;

public class LocalNoteUploadEntity extends BaseLocalUploadEntity {

    public LocalNoteUploadEntity() {
        this.type = PostConstants.defaultType;
    }

    /**
     * 灵感id
     */
    public long news_id;

    /**
     * 类型
     */
    public int type;

    public int activity_id;

    public List<String> noUploadedImages;

    @Override
    public List<String> getCompressPaths() {
        return noUploadedImages;
    }

    @Override
    public int getUploadType() {
        // Returns 1, where LocalPostUploadEntity returns 0.
        return 1;
    }

    @Override
    public long getContentId() {
        return news_id;
    }

    /**
     * 哪个场景
     */
    public int from;
}
