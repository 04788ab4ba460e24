/*
 * Carries the reward popup content: a title and subtitle, a bottom prompt, an animation link, a
 * button text, a double-reward flag, the owning task's serial number and a list of reward items.
 * Every accessor but one simply stores or returns a field. getRewardInfoList instead cleans the
 * stored list in place on each call, so readers never get null items but the list that was set is
 * itself changed.
 */
package com.quasalia.task.newcommon.model.fh;

import com.library.util.EmptyCheckUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 配置化任务中，奖励弹框的信息
 *
 */
public class NativeTaskRewardInfo implements Serializable {

    private static final long serialVersionUID = 6044902668576459794L;
    /**
     * 从属的任务序号
     */
    private String BelongTaskSerialNum;
    /**
     * 是否是双倍奖励标识
     * 0 ：不是双倍奖励
     */
    private String DoubleFlag;
    /**
     * 动画连接
     */
    private String OperatorImg;
    /**
     * 底部提示文案
     */
    private String Prompt;
    /**
     * 弹框标题
     */
    private String RewardPopupTitle;
    /**
     * 弹框副标题
     */
    private String RewardPopupAppendText;
    /**
     * 弹框列表
     * 参考NativeTaskRewardInfoItem的定义
     */
    private List<NativeTaskRewardInfoItem> RewardInfoList;

    /**
     * Protected rather than private like the other fields, so subclasses and classes in this
     * package can reach it directly.
     */
    protected String ButtonDesc;    //默认按钮描述

    public String getButtonDesc() {
        return ButtonDesc;
    }

    public void setButtonDesc(String buttonDesc) {
        ButtonDesc = buttonDesc;
    }

    public String getBelongTaskSerialNum() {
        return BelongTaskSerialNum;
    }

    public String getDoubleFlag() {
        return DoubleFlag;
    }

    public String getOperatorImg() {
        return OperatorImg;
    }

    public String getPrompt() {
        return Prompt;
    }

    /**
     * 返回奖励列表，先通过迭代器移除其中为 null 的项
     *
     * @return 奖励列表
     */
    public List<NativeTaskRewardInfoItem> getRewardInfoList() {
        // The removal loop runs only when the check reports items; otherwise the list, including a
        // null one, is returned untouched.
        if (EmptyCheckUtil.isNotEmpty(this.RewardInfoList)) {
            Iterator<NativeTaskRewardInfoItem> it = this.RewardInfoList.iterator();
            while (it.hasNext()) {
                NativeTaskRewardInfoItem _RewardInfoItem = it.next();
                if (_RewardInfoItem == null) {
                    // Removing through the iterator avoids a ConcurrentModificationException. It
                    // needs a list that supports removal: an unmodifiable list with a null item
                    // would throw UnsupportedOperationException here.
                    it.remove();
                }
            }
        }
        // Returns the same list object that was set, now cleaned; for example [a, null, b] becomes
        // [a, b] for every holder of that list.
        return RewardInfoList;
    }

    public String getRewardPopupAppendText() {
        return RewardPopupAppendText;
    }

    public String getRewardPopupTitle() {
        return RewardPopupTitle;
    }

    public void setBelongTaskSerialNum(String BelongTaskSerialNum) {
        this.BelongTaskSerialNum = BelongTaskSerialNum;
    }

    public void setDoubleFlag(String DoubleFlag) {
        this.DoubleFlag = DoubleFlag;
    }

    public void setOperatorImg(String OperatorImg) {
        this.OperatorImg = OperatorImg;
    }

    public void setPrompt(String Prompt) {
        this.Prompt = Prompt;
    }

    public void setRewardInfoList(List<NativeTaskRewardInfoItem> RewardInfoList) {
        this.RewardInfoList = RewardInfoList;
    }

    public void setRewardPopupAppendText(String RewardPopupAppendText) {
        this.RewardPopupAppendText = RewardPopupAppendText;
    }

    public void setRewardPopupTitle(String RewardPopupTitle) {
        this.RewardPopupTitle = RewardPopupTitle;
    }
}
