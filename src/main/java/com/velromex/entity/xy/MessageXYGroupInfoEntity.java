/*
 * Models a Gson-mapped server response that lists message groups together with a summary of their
 * unread state, built on BaseResponseInfo. The outer class only wraps a nested DataBean under the
 * JSON key "data". DataBean holds the group list and aggregate unread flags and counts. Both
 * classes are Serializable with fixed serialVersionUIDs, and @Keep marks the outer class to be
 * kept during code shrinking.
 */
package com.velromex.entity.xy;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class MessageXYGroupInfoEntity extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = 1566856595402957925L;

    /**
     * Gson leaves this null when the response has no "data" object, so check getData() before
     * reading the list.
     */
    @SerializedName("data")
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 784355180434472166L;
        /**
         * Stays null rather than empty when the JSON has no group_info_list key.
         */
        @SerializedName("group_info_list")
        private List<MessageXYGroupInfoItem> groupInfoList;
        @SerializedName("have_unread")
        private boolean haveUnread;
        @SerializedName("is_show_unread_count")
        private boolean isShowUnReadCount;
        /**
         * The JSON key mixes cases (unread_allCount). If it is spelled differently here, Gson
         * never fills the field and it stays 0.
         */
        @SerializedName("unread_allCount")
        private int unreadAllCount;

        public List<MessageXYGroupInfoItem> getGroupInfoList() {
            return groupInfoList;
        }

        public int getUnreadAllCount() {
            return unreadAllCount;
        }

        public boolean isHaveUnread() {
            return haveUnread;
        }

        public boolean isShowUnReadCount() {
            return isShowUnReadCount;
        }

        public void setGroupInfoList(List<MessageXYGroupInfoItem> groupInfoList) {
            this.groupInfoList = groupInfoList;
        }

        public void setHaveUnread(boolean haveUnread) {
            this.haveUnread = haveUnread;
        }

        public void setShowUnReadCount(boolean showUnReadCount) {
            isShowUnReadCount = showUnReadCount;
        }

        public void setUnreadAllCount(int unreadAllCount) {
            this.unreadAllCount = unreadAllCount;
        }
    }

}
