/*
 * Holds the reply to claiming a task reward: BaseEntry supplies the common reply part, and data
 * carries the claim result. DataBean groups the coin amounts, task identity and status, display
 * texts and two reward popups. Both popups are NativeTaskRewardInfo, whose getRewardInfoList drops
 * null items from its list before returning it. All fields are set and read independently, and no
 * value is derived from another.
 */
package com.quasalia.task.newcommon.model.fh;

import java.io.Serializable;

/**
 * 任务页中的点击任务<领取>按钮，得到金币 接口返回的数据
 *
 */
public class NativeTaskReceiveJinBiEntry extends BaseEntry implements Serializable {

    private static final long serialVersionUID = -8434595316566947813L;

    /**
     * Null until setData is called, so callers must check getData before reading the claim result.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested so it can be created without an outer entry, and it is serializable on its own
     * like the outer class.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1969087125797061515L;
        /**
         * A String, unlike ReceiveJinBi, which is an int; the two coin values are stored
         * separately and never converted into each other.
         */
        private String JinBi;

        private int ReceiveJinBi; // 获得的金币
        private int Status;   // 任务状态
        private String Prompt;// 提示信息
        private int TaskId;// 任务ID
        private int TaskSourceType;// 任务来源类型
        /**
         * A separate int from Status, and both default to 0 when unset, so a 0 cannot tell "not
         * set" apart from a real status 0.
         */
        private int TaskStatus;
        private String ClickEventLabel;// '需要给GB\GIO的事件记录Label'
        private String ProgressDes;    // 任务完成度：3/3，2/3这种显示
        private String SubTitle;        //	分享完成底部浮层文案
        private NativeTaskRewardInfo RewardInfo;
        /**
         * Same type as RewardInfo, so both popups get the null-item stripping in
         * NativeTaskRewardInfo.getRewardInfoList.
         */
        private NativeTaskRewardInfo ExtraVideoRewardInfo;//额外视频奖励信息
        /**
         * The accessors are isAllFinish and setAllFinish, without the "Is" prefix, as is usual for
         * boolean bean properties.
         */
        private boolean IsAllFinish;
        /**
         * Independent of TaskSourceType; setting one never changes the other.
         */
        private int SourceType;
        private String ReceiveLoveReward;// 获得爱心奖励

        public String getReceiveLoveReward() {
            return ReceiveLoveReward;
        }

        public void setReceiveLoveReward(String receiveLoveReward) {
            ReceiveLoveReward = receiveLoveReward;
        }

        public int getTaskSourceType() {
            return TaskSourceType;
        }

        public void setTaskSourceType(int taskSourceType) {
            TaskSourceType = taskSourceType;
        }

        public int getTaskStatus() {
            return TaskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            TaskStatus = taskStatus;
        }

        public String getClickEventLabel() {
            return ClickEventLabel;
        }

        public NativeTaskRewardInfo getExtraVideoRewardInfo() {
            return ExtraVideoRewardInfo;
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

        public NativeTaskRewardInfo getRewardInfo() {
            return RewardInfo;
        }

        public int getSourceType() {
            return SourceType;
        }

        public int getStatus() {
            return Status;
        }

        public int getTaskId() {
            return TaskId;
        }

        public boolean isAllFinish() {
            return IsAllFinish;
        }

        public void setAllFinish(boolean allFinish) {
            IsAllFinish = allFinish;
        }

        public void setClickEventLabel(String clickEventLabel) {
            ClickEventLabel = clickEventLabel;
        }

        public void setExtraVideoRewardInfo(NativeTaskRewardInfo extraVideoRewardInfo) {
            ExtraVideoRewardInfo = extraVideoRewardInfo;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public void setSubTitle(String subTitle) {
            SubTitle = subTitle;
        }

        public void setJinBi(String jinBi) {
            JinBi = jinBi;
        }

        public void setProgressDes(String progressDes) {
            ProgressDes = progressDes;
        }

        public void setPrompt(String prompt) {
            Prompt = prompt;
        }

        public void setReceiveJinBi(int receiveJinBi) {
            ReceiveJinBi = receiveJinBi;
        }

        public void setRewardInfo(NativeTaskRewardInfo rewardInfo) {
            RewardInfo = rewardInfo;
        }

        public void setSourceType(int sourceType) {
            SourceType = sourceType;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public void setTaskId(int taskId) {
            TaskId = taskId;
        }
    }

}
