package com.syrora.ui.message.entity;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class MessageGroupInfoEntity extends BaseResponseInfo implements Serializable {


    /**
     * Changing this UID makes instances serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1566856595402957925L;

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Payload under "data". It is null when the key is absent, and MainMessageFragment stops
     * before reading it.
     */
    public static class DataBean implements Serializable {


        private static final long serialVersionUID = 784355180434472166L;

        @SerializedName("group_info_list")
        private List<MessageGroupInfoItem> groupInfoList;

        @SerializedName("have_unread")
        private boolean haveUnread;

        /**
         * The field name starts with "is", so the accessors are isShowUnreadCount and
         * setShowUnreadCount.
         */
        @SerializedName("is_show_unread_count")
        private boolean isShowUnreadCount;

        /**
         * This key mixes snake and camel case. It must match the JSON exactly, or the count
         * silently stays 0.
         */
        @SerializedName("unread_allCount")
        private int unreadAllCount;


        public List<MessageGroupInfoItem> getGroupInfoList() {
            return groupInfoList;
        }


        public int getUnreadAllCount() {
            return unreadAllCount;
        }

        public boolean isHaveUnread() {
            return haveUnread;
        }


        public boolean isShowUnreadCount() {
            return isShowUnreadCount;
        }


        public void setGroupInfoList(List<MessageGroupInfoItem> groupInfoList) {
            this.groupInfoList = groupInfoList;
        }


        public void setHaveUnread(boolean haveUnread) {
            this.haveUnread = haveUnread;
        }

        public void setShowUnreadCount(boolean showUnreadCount) {
            isShowUnreadCount = showUnreadCount;
        }

        public void setUnreadAllCount(int unreadAllCount) {
            this.unreadAllCount = unreadAllCount;
        }
    }

}
