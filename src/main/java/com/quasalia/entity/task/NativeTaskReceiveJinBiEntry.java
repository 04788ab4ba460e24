/*
 * Models the response to collecting a task's reward. Its DataBean holds a completion flag, the
 * amount collected, updated progress and status values, reward details and a click label. Per the
 * field note, the amount arrives in either a String JinBi or an int ReceiveJinBi, so a reader has
 * to check both. Nothing here chooses between them or merges them.
 */
package com.quasalia.entity.task;

import com.quasalia.entity.BaseEntry;

import java.io.Serializable;

/**
 *@Description: 金币领取
 */
public class NativeTaskReceiveJinBiEntry extends BaseEntry implements Serializable{
    private static final long serialVersionUID = -8434595316566947813L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        private static final long serialVersionUID = 1969087125797061515L;
        /** 是否完成所有任务 */
        private boolean IsAllFinish;
        /** 获取积分数（通过JinBi返回的话，否则通过ReceiveJinBi返回）*/
        private String JinBi;
        /**
         * An int that defaults to 0, so a 0 cannot tell "nothing received" from "not sent". JinBi,
         * by contrast, reads null when it was not set.
         */
        private int ReceiveJinBi;
        /**任务进度描述（文案）*/
        private String ProgressDes;
        /**提示内容*/
        private String Prompt;
        /**任务子标题*/
        private String SubTitle;
        /** 状态 2 进行中 1 任务完成 3 已领取*/
        private int TaskStatus;
        /** 任务奖励详情*/
        private NativeTaskRewardInfo RewardInfo;
        /** 获取的优享奖励*/
        private String ReceiveLoveReward;
        /** 任务状态*/
        private int Status;
        /** 任务所属类型*/
        private int SourceType;
        /** 点击关键信息 供埋点使用*/
        private String ClickEventLabel;

        public String getClickEventLabel() {
            return ClickEventLabel;
        }

        public String getJinBi() {
            return JinBi;
        }

        public String getProgressDes() {
            return ProgressDes;
        }

        public String getPrompt() {
            return Prompt;
        }

        public int getReceiveJinBi() {
            return ReceiveJinBi;
        }

        public String getReceiveLoveReward() {
            return ReceiveLoveReward;
        }

        /**
         * May be null. Reading its items through NativeTaskRewardInfo.getRewardInfoList drops null
         * entries from that list in place.
         */
        public NativeTaskRewardInfo getRewardInfo() {
            return RewardInfo;
        }

        public int getSourceType() {
            return SourceType;
        }

        /**
         * Kept apart from TaskStatus, and both are ints defaulting to 0. A 0 in TaskStatus lies
         * outside the codes listed for that field.
         */
        public int getStatus() {
            return Status;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public int getTaskStatus() {
            return TaskStatus;
        }

        /**
         * By JavaBeans rules, this getter and setAllFinish form the property allFinish, not the
         * field name IsAllFinish. Binding by property and binding by field therefore use different
         * names.
         */
        public boolean isAllFinish() {
            return IsAllFinish;
        }

        public void setAllFinish(boolean allFinish) {
            IsAllFinish = allFinish;
        }

        public void setClickEventLabel(String ClickEventLabel) {
            this.ClickEventLabel = ClickEventLabel;
        }

        public void setJinBi(String JinBi) {
            this.JinBi = JinBi;
        }

        public void setProgressDes(String ProgressDes) {
            this.ProgressDes = ProgressDes;
        }

        public void setPrompt(String Prompt) {
            this.Prompt = Prompt;
        }

        public void setReceiveJinBi(int ReceiveJinBi) {
            this.ReceiveJinBi = ReceiveJinBi;
        }

        public void setReceiveLoveReward(String ReceiveLoveReward) {
            this.ReceiveLoveReward = ReceiveLoveReward;
        }

        public void setRewardInfo(NativeTaskRewardInfo RewardInfo) {
            this.RewardInfo = RewardInfo;
        }

        public void setSourceType(int SourceType) {
            this.SourceType = SourceType;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setSubTitle(String SubTitle) {
            this.SubTitle = SubTitle;
        }

        public void setTaskStatus(int TaskStatus) {
            this.TaskStatus = TaskStatus;
        }

    }
}
