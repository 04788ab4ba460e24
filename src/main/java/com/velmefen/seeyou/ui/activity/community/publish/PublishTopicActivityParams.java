/*
 * Carries the launch options for the topic publishing screen, filled by chained Builder setters
 * and turned into a params object by build(), whose private constructor copies each builder field
 * across. Once built, only the draft model, theme flag, default content, draft id, experience
 * model and home guide flag can still be changed through setters; every other field is fixed at
 * build time. The public no-arg constructor skips the Builder and leaves fields at their
 * initializers. The class is Serializable, so the models it holds are written along with it.
 */
package com.velmefen.seeyou.ui.activity.community.publish;

import android.support.annotation.Keep;

import com.velmefen.seeyou.ui.activity.community.model.ExperienceModel;

import java.io.Serializable;

@Keep
public class PublishTopicActivityParams implements Serializable {

    /**
     * 1热门话题发布(单个)
     */
    public static final int PAGE_FROM_HOTTOPIC = 1;

    /**
     * 2话题中心(右上发布按钮)
     */
    public static final int PAGE_FROM_TOPIC_CENTER_BUTTON = 2;

    /**
     * 3我的界面的编辑资料界面
     */
    public static final int PAGE_FROM_MINE_PAGE_EDIT2 = 3;

    /**
     * 4密课广场
     */
    public static final int PAGE_FROM_TTQ_SQUARE_TAB = 4;

    /**
     * 5圈子详情
     */
    public static final int PAGE_FROM_CIRCLE_DETAIL = 5;

    /**
     * 6草稿箱
     */
    public static final int PAGE_FROM_DRAFT = 6;

    /**
     * 7密课广场发布器
     */
    public static final int PAGE_FROM_TTQ_EXPERIENCE_TAB = 7;

    /**
     * 逻辑来自于圈子模板，并且合并了密课and 合并了h5-video
     */
    public static final int LOGIC_FROM_TEMPLATE_MERGE_EXPERIENCEE = 1;
    /**
     * Like the constant above, this goes into logicFrom, a separate field from pageFrom, so
     * sharing the values 1 and 2 with PAGE_FROM constants is no clash; an unset logicFrom is 0 and
     * matches neither.
     */
    public static final int LOGIC_FROM_TEMPLATE_MERGE_H5_VIDEO = 2;
    private String topicId;
    private boolean isFromYMMain;

    // 话题始终可修改，固定返回false
    public boolean isSubjectCanNotChanged() {
        return false;
    }

    /**
     * Filled from the builder, which always stores false here; the getter above returns a constant
     * and does not read this field.
     */
    private boolean isSubjectCanNotChanged;
    private String hotSubjectJson;
    private int hotSubjectId;
    private String hotSubjectName;
    private int blockId;
    private boolean isFromNewTopicCircle;
    private boolean isModifyTopic;//是否是修改话题
    private boolean forceAnonymous; //强制匿名,true  匿名
    private boolean isTheme;       // 是否为主题帖
    /**
     * Both models are held by reference and written with this object on Java serialization, so a
     * non-null draft or experience model must itself be serializable or writing throws
     * NotSerializableException.
     */
    private TopicDraftModel topicDraftModel; //话题草稿model
    private ExperienceModel expenienceModel;//密课model
    private String defaultContent; //默认编辑内容
    private int pageFrom; //页面来源
    /**
     * The -1 survives only on the public no-arg constructor; build() overwrites it with the
     * builder's draftId, which is 0 unless setDraftId was called, so a built instance with no
     * draft reports 0, not -1.
     */
    private int draftId = -1;
    private int logicFrom;
    private int task_id;// 任务关联帖任务ID
    private int task_type;// 任务关联帖任务类型
    private long templateId; //模板logicFrom请设置成 LOGIC_FROM_TEMPLATE_MERGE
    private boolean isFromHomeQPGuide;

    /**
     * The only path from Builder to params. A field added to both classes must also be copied
     * here, or build() leaves it at its default. Models are assigned, not cloned, so changes made
     * to a draft or experience model after build() show through in this object.
     */
    private PublishTopicActivityParams(Builder builder) {
        draftId = builder.draftId;
        blockId = builder.blockId;
        hotSubjectJson = builder.hotSubjectJson;
        hotSubjectName = builder.hotSubjectName;
        hotSubjectId = builder.hotSubjectId;
        isSubjectCanNotChanged = builder.isSubjectCanNotChanged;
        isFromNewTopicCircle = builder.isFromNewTopicCircle;
        isFromYMMain = builder.isFromYMMain;
        forceAnonymous = builder.forceAnonymous;
        isModifyTopic = builder.isModifyTopic;
        topicDraftModel = builder.topicDraftModel;
        topicId = builder.topicId;
        isTheme = builder.isTheme;
        expenienceModel = builder.expenienceModel;
        pageFrom = builder.pageFrom;
        logicFrom = builder.logicFrom;
        task_id = builder.task_id;
        task_type = builder.task_type;
        templateId = builder.templateId;
        isFromHomeQPGuide = builder.isFromHomeQPGuide;
        defaultContent = builder.defaultContent;
    }

    /**
     * Leaves draftId at -1 and every other field at 0, false or null; fields with no setter, such
     * as topicId or pageFrom, cannot be filled afterwards.
     */
    public PublishTopicActivityParams() {

    }

    public boolean isFromHomeQPGuide() {
        return isFromHomeQPGuide;
    }

    public void setFromHomeQPGuide(boolean fromHomeQPGuide) {
        isFromHomeQPGuide = fromHomeQPGuide;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getTask_id() {
        return task_id;
    }

    public int getTask_type() {
        return task_type;
    }

    public String getHotSubjectName() {
        return hotSubjectName;
    }

    public int getHotSubjectId() {
        return hotSubjectId;
    }

    public boolean isFromYMMain() {
        return isFromYMMain;
    }

    public int getBlockId() {
        return blockId;
    }

    public TopicDraftModel getTopicDraftModel() {
        return topicDraftModel;
    }

    public boolean isForceAnonymous() {
        return forceAnonymous;
    }

    public void setTopicDraftModel(TopicDraftModel topicDraftModel) {
        this.topicDraftModel = topicDraftModel;
    }

    public boolean isTheme() {
        return isTheme;
    }

    public void setTheme(boolean theme) {
        this.isTheme = theme;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }

    public boolean isFromNewTopicCircle() {
        return isFromNewTopicCircle;
    }

    public int getPageFrom() {
        return pageFrom;
    }

    public int getDraftId() {
        return draftId;
    }

    public void setDraftId(int draftId) {
        this.draftId = draftId;
    }

    public int getLogicFrom() {
        return logicFrom;
    }

    public long getTemplateId() {
        return templateId;
    }

    public ExperienceModel getExpenienceModel() {
        return expenienceModel;
    }

    public void setExpenienceModel(ExperienceModel expenienceModel) {
        this.expenienceModel = expenienceModel;
    }

    public boolean isModifyTopic() {
        return isModifyTopic;
    }

    /**
     * Each setter stores one value and returns this for chaining, so calls can come in any order
     * and a later call to the same setter wins. Fields never set keep Java defaults: 0, false or
     * null.
     */
    public static final class Builder {
        private int draftId;
        private int blockId;
        private String topicId;
        private String hotSubjectName;
        private int hotSubjectId;
        private String hotSubjectJson;
        private TopicDraftModel topicDraftModel;
        private ExperienceModel expenienceModel;
        private boolean isSubjectCanNotChanged;
        private boolean isFromNewTopicCircle;
        private boolean isFromYMMain;
        private boolean isModifyTopic;
        private String defaultContent;
        private boolean forceAnonymous;
        private int pageFrom;
        private int task_id;// 任务关联帖任务ID
        private int task_type;// 任务关联帖任务类型
        private boolean isFromHomeQPGuide;
        private long templateId; //模板logicFrom请设置成 LOGIC_FROM_TEMPLATE_MERGE
        private int logicFrom;
        private boolean isTheme = false;       // 是否为主题贴，默认为FALSE

        public Builder() {

        }

        public Builder setFromHomeQPGuide(boolean fromHomeQPGuide) {
            isFromHomeQPGuide = fromHomeQPGuide;
            return this;
        }

        public Builder setFromNewTopicCircle(boolean fromNewTopicCircle) {
            isFromNewTopicCircle = fromNewTopicCircle;
            return this;
        }

        // 参数不生效，始终置为false
        public Builder clearSubjectCanNotChanged(boolean isSubjectCanNotChanged) {
            this.isSubjectCanNotChanged = false;
            return this;
        }

        public Builder setDefaultContent(String defaultContent) {
            this.defaultContent = defaultContent;
            return this;
        }

        public Builder setExpenienceModel(ExperienceModel expenienceModel) {
            this.expenienceModel = expenienceModel;
            return this;
        }

        public Builder setForceAnonymous(boolean forceAnonymous) {
            this.forceAnonymous = forceAnonymous;
            return this;
        }

        public Builder setFromYMMain(boolean fromYMMain) {
            isFromYMMain = fromYMMain;
            return this;
        }

        public Builder setHotSubjectJson(String hotSubjectJson) {
            this.hotSubjectJson = hotSubjectJson;
            return this;
        }

        public Builder setTheme(boolean theme) {
            isTheme = theme;
            return this;
        }

        public Builder setLogicFrom(int logicFrom) {
            this.logicFrom = logicFrom;
            return this;
        }

        public Builder setModifyTopic(boolean modifyTopic) {
            isModifyTopic = modifyTopic;
            return this;
        }

        public Builder setPageFrom(int pageFrom) {
            this.pageFrom = pageFrom;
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

        public Builder setTemplateId(long templateId) {
            this.templateId = templateId;
            return this;
        }

        public Builder setTopicDraftModel(TopicDraftModel topicDraftModel) {
            this.topicDraftModel = topicDraftModel;
            return this;
        }

        public Builder setTopicId(String topicId) {
            this.topicId = topicId;
            return this;
        }

        public Builder setBlockId(int blockId) {
            this.blockId = blockId;
            return this;
        }

        /**
         * No validation happens here: any pageFrom or logicFrom, or none, passes through. build()
         * can be called repeatedly, and each call gives a new object sharing the same model
         * references.
         */
        public PublishTopicActivityParams build() {
            return new PublishTopicActivityParams(this);
        }

        public Builder setDraftId(int draftId) {
            this.draftId = draftId;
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

    }
}
