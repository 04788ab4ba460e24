package com.quasalia.ui.message.entity;

import com.quasalia.entity.BaseEntry;
import com.syrora.red_packet.model.UserNewRedEnvelopCount;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageInfoEntity extends BaseEntry implements Serializable{
    private static final long serialVersionUID = 3452377700990407427L;
    /**
     * 消息中心一级列表实体
     */
    private ArrayList<Data> Data;
    private int Count;
    private boolean HasUnreadMessage;

    public boolean isHasUnreadMessage() {
        return HasUnreadMessage;
    }

    public void setHasUnreadMessage(boolean hasUnreadMessage) {
        HasUnreadMessage = hasUnreadMessage;
    }

    /**
     * Returns the list as set, without copying; it may be null when never set.
     */
    public ArrayList<Data> getData() {
        return Data;
    }

    public void setData(ArrayList<Data> Data) {
        this.Data = Data;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    /**
     * 是否展示消息item个数
     */
    private boolean IsShowCountText;

    public boolean isShowCountText() {
        return IsShowCountText;
    }

    public void setShowCountText(boolean showCountText) {
        IsShowCountText = showCountText;
    }


    /**
     * Travels with the message info; MessageInfoPresenter itself never reads it.
     */
    private UserNewRedEnvelopCount userNewRedEnvelopCount;

    public UserNewRedEnvelopCount getUserNewRedEnvelopCount() {
        return userNewRedEnvelopCount;
    }

    public void setUserNewRedEnvelopCount(UserNewRedEnvelopCount userNewRedEnvelopCount) {
        this.userNewRedEnvelopCount = userNewRedEnvelopCount;
    }

    /**
     * Data is a non-static inner class, so each instance holds its enclosing MessageInfoEntity and
     * serializing a Data also serializes that outer object.
     */
    public class Data implements Serializable{
        private static final long serialVersionUID = -6261772914986096980L;
        private String Icon;
        private int Count;
        private int MessageType;
        private String Title;
        private String TypeText;
        private String TimeDesc;

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public int getMessageType() {
            return MessageType;
        }

        /**
         * Writes MessageType even though the name differs; getMessageType reads it back.
         */
        public void setType(int MessageType) {
            this.MessageType = MessageType;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTypeText() {
            return TypeText;
        }

        public void setTypeText(String TypeText) {
            this.TypeText = TypeText;
        }

        public String getTimeDesc() {
            return TimeDesc;
        }

        public void setTimeDesc(String TimeDesc) {
            this.TimeDesc = TimeDesc;
        }
    }
}
