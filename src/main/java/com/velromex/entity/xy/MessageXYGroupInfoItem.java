/*
 * Describes one message-group row as Gson maps it from JSON: group id, image, name, last-message
 * description, a switch status, a timestamp with its display text, and an unread count. It is the
 * element type of DataBean's group list in MessageXYGroupInfoEntity, and is Serializable with a
 * fixed serialVersionUID.
 */
package com.velromex.entity.xy;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MessageXYGroupInfoItem implements Serializable {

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
     * This is an int status, not a boolean, and nothing here checks its range, so any integer in
     * the JSON is stored as is.
     */
    @SerializedName("switch_status")
    private int switchStatus;
    private long time;
    /**
     * Nothing here derives timeDesc from time or time from timeDesc; each is read separately from
     * the JSON.
     */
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

    public long getTime() {
        return time;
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

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }


}
