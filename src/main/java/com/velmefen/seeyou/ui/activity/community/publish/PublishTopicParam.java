/*
 * Holds the values for publishing a post: title, content, images, a text vote, linked subjects,
 * task and template ids, anonymity, visibility and AI-content flags. Instances come only from the
 * nested Builder, whose build() hands the builder to a private constructor that copies its fields
 * across. After building, only category, is_aigc, the theme flag, vote title, referenced_id and
 * referer can still be changed; the rest are read through getters. Being Serializable, it writes
 * its lists and SubjectInfo entries along with itself.
 */
package com.velmefen.seeyou.ui.activity.community.publish;

import java.io.Serializable;
import java.util.List;

public class PublishTopicParam implements Serializable {
    private int task_id;// 任务关联帖任务ID
    private int task_type;// 任务关联帖任务类型
    private int blockId;
    private String title;
    private String content;
    private String verify;//验证码验证
    private boolean isAnonymous;//是否匿名

    /**
     * Lists are kept exactly as the caller passed them, not copied: edits the caller makes to a
     * list after setImages or setTextVoteItems show here, and a null list stays null.
     */
    private List<String> images;
    private List<String> textVoteItems;

    private String hotSubjectName;
    private int hotSubjectId;
    /**
     * This initializer never reaches a built object, since the private constructor overwrites
     * source with the builder's value, which is 0 unless setSource was called.
     */
    private int source = 0;//来源

    private int age;//孕周年龄

    private String topicId;//相关的topicId

    private boolean isTheme;       // 是否为主题贴
    private String voteTitle;//投票标题

    private long template_id;//圈子模板id
    private long referenced_id;//设置圈子id
    private String referer;//圈子名称
    /**
     * Kept as int flags rather than booleans; the Builder starts both at 0, and the two setters
     * below let them be filled even after build().
     */
    private int is_aigc; //是否是AI内容
    private int category; //AI审核认证类型
    private List<SubjectInfo> subjects;// 关联话题信息
    /**
     * The 1 applies only to field initialization; the constructor replaces it with the builder's
     * visible, which has no initializer. For example, new Builder().build().getVisible() returns
     * 0, not 1.
     */
    private int visible = 1; //可见范围

    public int getCategory() {
        return category;
    }

    public int getIs_aigc() {
        return is_aigc;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setIs_aigc(int is_aigc) {
        this.is_aigc = is_aigc;
    }

    public void setTheme(boolean theme) {
        isTheme = theme;
    }

    public void setVoteTitle(String voteTitle) {
        this.voteTitle = voteTitle;
    }

    public String getVoteTitle() {
        return voteTitle;
    }

    public String getReferer() {
        return referer;
    }

    public int getSource() {
        return source;
    }

    public List<SubjectInfo> getSubjects() {
        return subjects;
    }

    public int getTask_id() {
        return task_id;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setReferenced_id(long referenced_id) {
        this.referenced_id = referenced_id;
    }

    public long getTemplate_id() {
        return template_id;
    }

    public long getReferenced_id() {
        return referenced_id;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public int getHotSubjectId() {
        return hotSubjectId;
    }

    public int getVisible() {
        return visible;
    }

    public String getHotSubjectName() {
        return hotSubjectName;
    }

    public boolean isTheme() {
        return isTheme;
    }

    public List<String> getTextVoteItems() {
        return textVoteItems;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getVerify() {
        return verify;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    /**
     * Copies each builder field by plain assignment; a new field must be added here too or built
     * objects keep its Java default (0, false, null). images, textVoteItems and subjects are
     * shared with the builder, so several build() calls from one builder yield objects holding the
     * same list instances.
     */
    private PublishTopicParam(Builder builder) {
        blockId = builder.blockId;
        title = builder.title;
        content = builder.content;
        verify = builder.verify;
        isAnonymous = builder.isAnonymous;
        images = builder.images;
        textVoteItems = builder.textVoteItems;
        hotSubjectName = builder.hotSubjectName;
        hotSubjectId = builder.hotSubjectId;
        source = builder.source;
        age = builder.age;
        topicId = builder.topicId;
        isTheme = builder.isTheme;
        voteTitle = builder.voteTitle;
        task_id = builder.task_id;
        task_type = builder.task_type;
        template_id = builder.template_id;
        referer = builder.referer;
        subjects = builder.subjects;
        visible = builder.visible;
        referenced_id = builder.referenced_id;
        category = builder.category;
        is_aigc = builder.is_aigc;
    }

    public int getAge() {
        return age;
    }

    public int getBlockId() {
        return blockId;
    }

    /**
     * @功能描述：圈子发帖参数
     */
    public static final class Builder {
        private int blockId;
        private String title;
        private String content;
        private String verify;

        private boolean isAnonymous;
        private List<String> images;
        private List<String> textVoteItems;
        private int age;
        private String hotSubjectName;
        private int hotSubjectId;
        private String topicId;
        private int source;
        private boolean isTheme;
        private String voteTitle;
        private int task_id;// 任务关联帖任务ID
        private int task_type;// 任务关联帖任务类型

        private long template_id;//圈子模板id
        private long referenced_id;
        private String referer;
        private List<SubjectInfo> subjects;// 关联话题信息
        private int visible; //可见范围
        private int category; //AI审核认证类型
        private int is_aigc; //是否是AI内容

        /**
         * Sets category and is_aigc to 0, the same value an int field already starts with, so a
         * builder that skips their setters produces category 0 and is_aigc 0.
         */
        public Builder() {
            category = 0;
            is_aigc = 0;
        }

        public Builder setCategory(int category) {
            this.category = category;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setHotSubjectId(int hotSubjectId) {
            this.hotSubjectId = hotSubjectId;
            return this;
        }

        public Builder setHotSubjectName(String hotSubjectName) {
            this.hotSubjectName = hotSubjectName;
            return this;
        }

        public Builder setImages(List<String> images) {
            this.images = images;
            return this;
        }

        public Builder setIs_aigc(int is_aigc) {
            this.is_aigc = is_aigc;
            return this;
        }

        public Builder setAnonymous(boolean anonymous) {
            isAnonymous = anonymous;
            return this;
        }

        public Builder setReferenced_id(long referenced_id) {
            this.referenced_id = referenced_id;
            return this;
        }

        public Builder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public Builder setTheme(boolean theme) {
            isTheme = theme;
            return this;
        }

        public Builder setSubjects(List<SubjectInfo> subjects) {
            this.subjects = subjects;
            return this;
        }

        public Builder setTask_id(int task_id) {
            this.task_id = task_id;
            return this;
        }

        public Builder setTask_type(int task_type) {
            this.task_type = task_type;
            return this;
        }

        public Builder setTemplate_id(long template_id) {
            this.template_id = template_id;
            return this;
        }

        public Builder setSource(int source) {
            this.source = source;
            return this;
        }

        public Builder setTextVoteItems(List<String> textVoteItems) {
            this.textVoteItems = textVoteItems;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTopicId(String topicId) {
            this.topicId = topicId;
            return this;
        }

        public Builder setVerify(String verify) {
            this.verify = verify;
            return this;
        }

        public Builder setVisible(int visible) {
            this.visible = visible;
            return this;
        }

        public Builder setVoteTitle(String voteTitle) {
            this.voteTitle = voteTitle;
            return this;
        }

        public Builder setAge(int age) {
            this.age = age;
            return this;
        }

        public Builder setBlockId(int blockId) {
            this.blockId = blockId;
            return this;
        }

        /**
         * Each call builds a new PublishTopicParam from the current builder state; later setter
         * calls on the builder do not alter objects already built, except through the lists they
         * share.
         */
        public PublishTopicParam build() {
            return new PublishTopicParam(this);
        }
    }
}
