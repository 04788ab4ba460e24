/*
 * Holds a task's reward popup data: a title, appended text and a list of reward items. The list
 * getter filters as it reads. The same type is held by NativeTaskItem, the collect response and
 * the sign-in bean.
 */
package com.quasalia.entity.task;

import com.library.util.EmptyCheckUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 *@Description:奖励信息
 */
public class NativeTaskRewardInfo implements Serializable{
    private static final long serialVersionUID = 6044902668576459794L;

    /**奖励项列表*/
    private List<NativeTaskRewardInfoItem> RewardInfoList;
    /** 奖励弹框文本*/
    private String RewardPopupAppendText;
    /**奖励标题*/
    private String RewardPopupTitle;

    /** 返回前先移除列表中的null项 */
    public List<NativeTaskRewardInfoItem> getRewardInfoList() {

        // The list is cleaned only when this check passes; otherwise the field is returned exactly
        // as stored.
        if(EmptyCheckUtil.isNotEmpty(RewardInfoList))
        {
            Iterator<NativeTaskRewardInfoItem> iterator=RewardInfoList.iterator();
            while (iterator.hasNext())
            {
                NativeTaskRewardInfoItem info=iterator.next();
                if(info==null)
                {
                        // Removal edits the stored list in place, so [a, null, b] becomes [a, b]
                        // for every holder of that reference. The list must support
                        // Iterator.remove, or this call throws UnsupportedOperationException.
                        iterator.remove();
                }
            }
        }
        return RewardInfoList;
    }

    public String getRewardPopupAppendText() {
        return RewardPopupAppendText;
    }

    public String getRewardPopupTitle() {
        return RewardPopupTitle;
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
