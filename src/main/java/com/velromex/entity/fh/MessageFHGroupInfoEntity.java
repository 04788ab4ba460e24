/*
 * Holds message group summary data: whether to show count text, an unread flag, a total count, and
 * a list of per-group items. It has only plain accessors and does no validation. Count defaults to
 * 0 and Data to null until they are set.
 */
package com.velromex.entity.fh;

import com.talvotix.entity.BaseEntry;

import java.io.Serializable;
import java.util.List;

public class MessageFHGroupInfoEntity extends BaseEntry implements Serializable{

    private static final long serialVersionUID = 3452377700990407427L;

    /**
     * Fields keep their capitalised names, while the accessors use the usual camel-case bean
     * naming.
     */
    private boolean IsShowCountText;
    private boolean HasUnreadMessage;//是否有未读消息
    private int Count;//未读消息总数
    /**
     * Data is null until set, so callers must check it before iterating.
     */
    private List<MessageFHGroupInfoItem> Data;

    public boolean isShowCountText() {
        return IsShowCountText;
    }

    public void setShowCountText(boolean showCountText) {
        IsShowCountText = showCountText;
    }

    public boolean isHasUnreadMessage() {
        return HasUnreadMessage;
    }

    public void setHasUnreadMessage(boolean hasUnreadMessage) {
        HasUnreadMessage = hasUnreadMessage;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<MessageFHGroupInfoItem> getData() {
        return Data;
    }

    public void setData(List<MessageFHGroupInfoItem> data) {
        Data = data;
    }

}
