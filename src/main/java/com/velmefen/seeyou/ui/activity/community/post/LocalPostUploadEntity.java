/*
 * Carries the data of a post being published or edited, such as anonymity, visibility, hot
 * subject, vote items and template, on top of BaseLocalUploadEntity; its content id comes from
 * topicId.
 */
package com.velmefen.seeyou.ui.activity.community.post;

import com.oblatia.sdk.core.StringUtils;

import java.util.List;

/**
 * 帖子上传的实体
 */
public class LocalPostUploadEntity extends BaseLocalUploadEntity {
    //匿名状态
    public boolean isAnonymous;
    public int task_id;
    public int task_type;
    public String topicId;

    public boolean isExperienceEnter;

    public int blockId;

    /**
     * 年龄
     */
    public int age;
    //热点id
    public int hotSubjectId;
    //热点名称
    public String hotSubjectName;
    //是否设为主题帖
    public boolean isTheme;
    //谁可见
    public int visible;
    //验证分享的token
    public String verify;
    public String voteTitle;
    public List<String> textVoteItems;
    //模板标识
    public long template_id;

    public LocalPostUploadEntity() {
    }

    @Override
    public int getUploadType() {
        return 0;
    }

    /**
     * An empty topicId gives 0, a non-numeric one such as "abc" also gives 0 after the parse
     * exception is printed, and "123" gives 123.
     */
    @Override
    public long getContentId() {
        if (StringUtils.isNotEmpty(topicId)) {
            long id = 0;
            try {
                id = Long.parseLong(topicId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return id;
        }
        return 0;
    }
}
