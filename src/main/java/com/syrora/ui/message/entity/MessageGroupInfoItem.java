package com.syrora.ui.message.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the group list. Keys missing from the JSON leave Java defaults: null for strings and
 * 0 for ints, so a missing unread_count reads as no unread messages.
 */
@Keep
public class MessageGroupInfoItem implements Serializable {


    /**
     * A fixed UID keeps serialized rows readable while fields are added. Changing it breaks
     * reading older ones.
     */
    private static final long serialVersionUID = 8847211270218740592L;

    @SerializedName("group_id")
    private int groupId;
    @SerializedName("group_img")
    private String groupImg;

    @SerializedName("group_name")
    private String groupName;
    @SerializedName("last_desc")
    private String lastDesc;
    /**
     * An int code taken as sent. This class neither checks nor limits its range.
     */
    @SerializedName("switch_status")
    private int switchStatus;
    @SerializedName("time_desc")
    private String timeDesc;
    @SerializedName("unread_count")
    private int unreadCount;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLastDesc() {
        return lastDesc;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }



    public String getTimeDesc() {
        return timeDesc;
    }

    public int getUnreadCount() {
        return unreadCount;
    }


    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLastDesc(String lastDesc) {
        this.lastDesc = lastDesc;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
